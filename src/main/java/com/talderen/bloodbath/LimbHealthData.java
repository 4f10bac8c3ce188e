package com.talderen.bloodbath;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

/**
 * Health and severed flags per limb, keyed by the names in LIMBS. Any other name is accepted too
 * and reads back as defaults.
 */
public class LimbHealthData {
    private final Map<String, Float> limbHealth = new HashMap<>();
    private final Map<String, Boolean> limbSevered = new HashMap<>();
    
    // All body parts
    public static final String[] LIMBS = {
        "head",
        "body",
        "right_arm",
        "left_arm",
        "right_leg",
        "left_leg"
    };

    public LimbHealthData() {
        for (String limb : LIMBS) {
            limbHealth.put(limb, 40f); // 20 hearts = 40 HP
            limbSevered.put(limb, false);
        }
    }

    public float getHealth(String limb) {
        // Unknown limbs read as 20, while known limbs start at 40.
        return limbHealth.getOrDefault(limb, 20f);
    }

    public boolean isSevered(String limb) {
        return limbSevered.getOrDefault(limb, false);
    }

    public void damage(String limb, float damage) {
        // Once severed, damage is ignored and health stays at 0.
        if (isSevered(limb)) return; // Can't damage severed limbs
        
        float current = getHealth(limb);
        // Negative damage raises health with no cap, e.g. 40 - (-5) = 45.
        float newHealth = current - damage;
        
        limbHealth.put(limb, newHealth);
        
        // Sever at 0 HP or less
        if (newHealth <= 0) {
            // Health is clamped at 0 on severing, e.g. 3 - 10 = -7 is stored as 0.
            limbSevered.put(limb, true);
            limbHealth.put(limb, 0f);
        }
    }

    // Check if a specific limb should be severed
    public boolean shouldSever(String limb) {
        // The body uses a 4 HP threshold and every other name uses 2, e.g. right_arm at 3 is
        // false.
        if (limb.equals("body")) {
            // Body severs at 4 HP or less, other limbs at 2 HP or less
            return getHealth("body") <= 4f && !isSevered("body");
        }
        return getHealth(limb) <= 2f && !isSevered(limb);
    }

    
    // Check if a limb should explode (0 HP but not severed yet)
    public boolean shouldExplode(String limb) {
        // damage() always sets severed when health reaches 0, so this is true only for state
        // loaded by fromNBT with health at or below 0 and severed false.
        return getHealth(limb) <= 0f && !isSevered(limb);
    }
    
    // Check if body should trigger gib (4 HP or less)
    public boolean shouldGibb() {
        // Same test as shouldSever("body").
        return getHealth("body") <= 4f && !isSevered("body");
    }

    public CompoundTag toNBT() {
        CompoundTag tag = new CompoundTag();
        ListTag healthList = new ListTag();
        ListTag severedList = new ListTag();
        
        for (String limb : LIMBS) {
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("limb", limb);
            // Unboxing relies on both maps holding every LIMBS name, which the constructor
            // guarantees.
            entry.m_128350_("health", limbHealth.get(limb));
            entry.m_128379_("severed", limbSevered.get(limb));
            healthList.add(entry);
        }
        
        tag.m_128365_("limbData", healthList);
        return tag;
    }

    public void fromNBT(CompoundTag tag) {
        // 10 is the compound tag type, so only compound entries are read.
        ListTag list = tag.m_128437_("limbData", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            // Entries overwrite or add by name. Limbs missing from the list keep their current
            // values.
            String limb = entry.m_128461_("limb");
            limbHealth.put(limb, entry.m_128457_("health"));
            limbSevered.put(limb, entry.m_128471_("severed"));
        }
    }
}
