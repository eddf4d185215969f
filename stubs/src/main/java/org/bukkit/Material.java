// Stand-in for the server API's Material: a few item types with their numeric ids.
package org.bukkit;

/**
 * Only these types exist here, so ids or names Bukkit knows beyond them give null from
 * getMaterial.
 */
public enum Material {
    AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), LOG(17), GLASS(20), GOLD_BLOCK(41),
    IRON_BLOCK(42), BRICK(45), DIAMOND_ORE(56), DIAMOND_BLOCK(57), EMERALD_BLOCK(133), DIAMOND(264),
    IRON_INGOT(265), GOLD_INGOT(266), LEATHER_HELMET(298), LEATHER_CHESTPLATE(299), BOOK(340), BONE(352),
    ROTTEN_FLESH(367), EMERALD(388), SKULL_ITEM(397);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
