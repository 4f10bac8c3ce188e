// Stand-in for the game's Block: a block kind with one state, solid or without collision.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final boolean hasCollision;
    private final BlockState defaultState = new BlockState(this);

    public Block(boolean hasCollision) { this.hasCollision = hasCollision; }

    public BlockState m_49966_() { return defaultState; }
}
