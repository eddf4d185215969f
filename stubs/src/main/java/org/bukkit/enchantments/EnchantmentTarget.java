// Stand-in for the server API's EnchantmentTarget.
package org.bukkit.enchantments;

public enum EnchantmentTarget {
    ALL, ARMOR, TOOL, WEAPON
}
