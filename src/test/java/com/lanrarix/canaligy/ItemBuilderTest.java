/*
 * Checks the items ItemBuilder builds, without a server: name, lore, amount and data, skull
 * owners, the & codes in strings and lists, and enchantments added with and without the unsafe
 * flag.
 */
package com.lanrarix.canaligy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lanrarix.canaligy.utils.CC;
import com.lanrarix.canaligy.utils.item.ItemBuilder;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

class ItemBuilderTest {

    @Test
    void anItemCarriesItsTranslatedNameLoreAmountAndData() {
        ItemStack item = new ItemBuilder(Material.DIAMOND).name("&bGem").lore("&7Rare", "&7Shiny").amount(3).data(2).build();
        assertEquals("§bGem", item.getItemMeta().getDisplayName());
        assertEquals(Arrays.asList("§7Rare", "§7Shiny"), item.getItemMeta().getLore());
        assertEquals(3, item.getAmount());
        // The data value is read back as the stack's durability.
        assertEquals(2, item.getDurability());
    }

    @Test
    void anOwnerOnlyGoesOnASkull() {
        // Setting an owner on a plain book must throw; switching to the skull builder first gives
        // a SKULL_ITEM that carries the owner.
        assertThrows(IllegalArgumentException.class, () -> new ItemBuilder(Material.BOOK).owner("Notch"));
        ItemStack skull = new ItemBuilder(Material.BOOK).toSkullBuilder().withOwner("Notch").buildSkull();
        assertEquals(Material.SKULL_ITEM, skull.getType());
        assertEquals("Notch", ((SkullMeta) skull.getItemMeta()).getOwner());
    }

    @Test
    void colourCodesAreTranslatedInAStringAndAList() {
        assertEquals("§aGreen §lbold", CC.translate("&aGreen &lbold"));
        assertEquals(Arrays.asList("§cRed", "plain"), CC.translate(Arrays.asList("&cRed", "plain")));
    }

    @Test
    void anUnsafeEnchantmentGoesOnAnItemItDoesNotFitAndASafeOneIsRefused() {
        // An anonymous enchantment needs no registry; canEnchantItem refuses books, so the book
        // cases below reach only the unsafe path.
        Enchantment sharpness = new Enchantment(16) {
            public String getName() { return "DAMAGE_ALL"; }
            public int getMaxLevel() { return 5; }
            public int getStartLevel() { return 1; }
            public EnchantmentTarget getItemTarget() { return null; }
            public boolean conflictsWith(Enchantment other) { return false; }
            public boolean canEnchantItem(ItemStack item) { return item.getType() != Material.BOOK; }
        };
        ItemMeta expected = new ItemStack(Material.BOOK).getItemMeta();
        expected.addEnchant(sharpness, 2, true);
        // The expected meta gets the same enchantment at level 2 with restrictions ignored, and
        // the built item's meta must equal it.
        assertEquals(expected, new ItemBuilder(Material.BOOK).enchant(sharpness, 2, true).build().getItemMeta());
        // With the flag false the enchantment doesn't fit a book, so the builder must throw.
        assertThrows(IllegalArgumentException.class, () -> new ItemBuilder(Material.BOOK).enchant(sharpness, 2, false));
    }
}
