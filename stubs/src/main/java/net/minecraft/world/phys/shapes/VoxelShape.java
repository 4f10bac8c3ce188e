// Stand-in for the game's VoxelShape: only the two shapes this stand-in's blocks have, a full cube or nothing.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
    public static final VoxelShape BLOCK = new VoxelShape();
    public static final VoxelShape EMPTY = new VoxelShape();

    public boolean isEmpty() { return this == EMPTY; }
}
