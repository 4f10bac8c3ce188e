// Stand-in for the game's Tag: a saved value that knows its type id (9 list, 10 compound).
package net.minecraft.nbt;

public interface Tag {
    byte getId();
}
