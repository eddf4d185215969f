// Stand-in for the server API's PotionEffectType: a few effect types, found by name.
package org.bukkit.potion;

public final class PotionEffectType {
    public static final PotionEffectType SPEED = new PotionEffectType("SPEED");
    public static final PotionEffectType JUMP = new PotionEffectType("JUMP");
    public static final PotionEffectType REGENERATION = new PotionEffectType("REGENERATION");
    public static final PotionEffectType NIGHT_VISION = new PotionEffectType("NIGHT_VISION");
    private static final PotionEffectType[] values = {SPEED, JUMP, REGENERATION, NIGHT_VISION};
    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Only these four types are found, and a null name gives null here, where Bukkit rejects it.
     */
    public static PotionEffectType getByName(String name) {
        for (PotionEffectType type : values) {
            if (type.name.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
