package com.talderen.bloodbath;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Static helpers for positioning blood on block faces.
 */
public class BloodDropCorrecter {
    // Adjust position slightly to ensure blood stays on block surface
    public static Vec3 correctPosition(Vec3 pos, Direction face) {
        // Each axis shifts by that axis's factor from face times 0.05. A factor of 1 moves y 64.0
        // to 64.05, and -1 moves it to 63.95.
        double offset = 0.05; // Small offset to prevent clipping
        
        return new Vec3(
            pos.f_82479_ + face.m_122429_() * offset,
            pos.f_82480_ + face.m_122430_() * offset,
            pos.f_82481_ + face.m_122431_() * offset
        );
    }

    // Check if blood should stick to a particular block type
    public static boolean canPlaceOnBlock(Level level, Vec3 pos) {
        // The 0.01 drop makes a point lying exactly on a top surface (y 64.0) pick the block below
        // (y 63) instead of the one above.
        BlockPos blockPos = BlockPos.m_274561_(pos.f_82479_, pos.f_82480_ - 0.01, pos.f_82481_);
        // Returns true only when this block's shape equals the dirt shape at the same position.
        BlockState blockState = level.m_8055_(blockPos);
        
        // Create a reference shape from a regular dirt block
        VoxelShape earthShape = 
            Blocks.f_50493_.m_49966_().m_60812_(level, blockPos);
        
        // Get the shape of the block at the pos
        VoxelShape blockShape = 
            blockState.m_60812_(level, blockPos);

        // We can place if the block's shape equals the dirt shape
        return blockShape.equals(earthShape);
    }
}
