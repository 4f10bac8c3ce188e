// Stand-in for the game's Blocks: air, dirt (a solid full cube) and a block with no collision.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block(false);
    public static final Block f_50493_ = new Block(true);
    public static final Block f_50330_ = new Block(false);
}
