// Stand-in for the game's CompoundTag: named values; a get of a missing or other-typed key gives zero or empty.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public byte getId() { return 10; }

    /**
     * Prints the backing map's form, such as {Age=5}, not the game's SNBT text.
     */
    @Override
    public String toString() { return values.toString(); }

    /**
     * Returns the raw stored value, a boxed number or String for primitive puts, where the game
     * returns a Tag.
     */
    public Object get(String key) { return values.get(key); }
    public boolean m_128441_(String key) { return values.containsKey(key); }

    public void m_128359_(String key, String value) { values.put(key, value); }
    public void m_128347_(String key, double value) { values.put(key, value); }
    public void m_128405_(String key, int value) { values.put(key, value); }
    public void m_128350_(String key, float value) { values.put(key, value); }
    public void m_128379_(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }

    /**
     * Returns the value just stored; the game's put returns the tag previously under the key, or
     * null.
     */
    public Tag m_128365_(String key, Tag value) {
        values.put(key, value);
        return value;
    }

    private Number number(String key) { return values.get(key) instanceof Number n ? n : 0; }

    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }
    public double m_128459_(String key) { return number(key).doubleValue(); }
    public int m_128451_(String key) { return number(key).intValue(); }
    public float m_128457_(String key) { return number(key).floatValue(); }
    public boolean m_128471_(String key) { return number(key).byteValue() != 0; }

    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** The list under key when its elements have the given type id, else an empty list. */
    public ListTag m_128437_(String key, int type) {
        return values.get(key) instanceof ListTag l && (l.isEmpty() || l.get(0).getId() == type) ? l : new ListTag();
    }
}
