// Stand-in for the server API's ItemStack: type, amount, durability and a meta of the type's kind.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public ItemStack(int typeId, int amount) {
        this(Material.getMaterial(typeId), amount);
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
        this.meta = meta == null ? null : copyMeta(meta);
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    /** A copy of the meta, of the kind that fits the type (skull, leather armour or plain). */
    public ItemMeta getItemMeta() {
        // Always gives a meta here, even for AIR, for which Bukkit gives null.
        return meta == null ? copyMeta(new ItemMeta()) : copyMeta(meta);
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : copyMeta(itemMeta);
        // Always true here, converting the meta to this type's kind; Bukkit returns false when the
        // meta does not apply to the type.
        return true;
    }

    private ItemMeta copyMeta(ItemMeta from) {
        ItemMeta copy = type == Material.SKULL_ITEM ? new SkullMeta()
                : type.name().startsWith("LEATHER_") ? new LeatherArmorMeta() : new ItemMeta();
        copy.copyFrom(from);
        return copy;
    }

    /** As on the server: only an enchantment that fits this item, at a level in its range. */
    public void addEnchantment(Enchantment enchantment, int level) {
        if (!enchantment.canEnchantItem(this) || level < enchantment.getStartLevel() || level > enchantment.getMaxLevel()) {
            throw new IllegalArgumentException("Enchantment " + enchantment.getName() + " at level " + level + " does not fit " + type);
        }
        addUnsafeEnchantment(enchantment, level);
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        ItemMeta itemMeta = getItemMeta();
        itemMeta.addEnchant(enchantment, level, true);
        setItemMeta(itemMeta);
    }

    /** The same item but for the amount. */
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && durability == other.durability
                && getItemMeta().equals(other.getItemMeta());
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount, durability);
        copy.setItemMeta(meta);
        return copy;
    }

    @Override
    public String toString() {
        return type + (durability == 0 ? "" : ":" + durability) + " x" + amount + (meta == null ? "" : " " + meta);
    }
}
