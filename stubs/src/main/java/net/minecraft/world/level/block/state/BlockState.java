// Stand-in for the game's BlockState: a block as placed in the level.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public boolean m_60795_() { return block == Blocks.AIR; }

    /**
     * Only a full cube or nothing, unlike the game's per-block shapes.
     */
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return block.hasCollision ? VoxelShape.BLOCK : VoxelShape.EMPTY;
    }
}
