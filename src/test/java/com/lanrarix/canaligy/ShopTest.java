/*
 * Drives the coins shop on one host shared by all tests, so each test joins its own player to keep
 * coins rows and inventories apart. Tests seed coins directly, open the main menu, click through
 * it, then check the coins left, the inventory, the messages and, for a full inventory, the
 * console. The last test edits coins.yml and reloads the shop, which changes what later tests in
 * the class see.
 */
package com.lanrarix.canaligy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanrarix.canaligy.managers.coins.CoinsShopCategoryMenu;
import com.lanrarix.canaligy.managers.coins.CoinsShopManager;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShopTest {

    @TempDir
    static Path folder;
    static Host host;

    @BeforeAll
    static void start() throws Exception {
        host = TestHost.start(folder);
    }

    @AfterAll
    static void stop() {
        host.handle("stop");
    }

    /**
     * Slot 11 of the main menu holds the brick category, so after this click that category's
     * blocks are open.
     */
    private static Player openBuildingBlocks(String name, int coins) throws Exception {
        Player player = TestHost.join(host, name);
        TestHost.setCoins(player.getUniqueId(), coins);
        new CoinsShopCategoryMenu().openMenu(player);
        host.handle("click " + name + " 11");
        return player;
    }

    @Test
    void theMenuShowsCategoriesAndACategoryItsBlocks() throws Exception {
        Player player = TestHost.join(host, "Browser");
        new CoinsShopCategoryMenu().openMenu(player);
        Inventory menu = player.getOpenInventory();
        assertEquals("§6§lCoins Shop", menu.getTitle());
        assertEquals(Material.BRICK, menu.getItem(11).getType());
        assertEquals(Material.DIAMOND_BLOCK, menu.getItem(15).getType());

        host.handle("click Browser 15");
        Inventory blocks = player.getOpenInventory();
        assertEquals("§bPrecious Blocks", blocks.getTitle());
        assertEquals("§6Gold Block", blocks.getItem(11).getItemMeta().getDisplayName());
        assertEquals(Material.DIAMOND_BLOCK, blocks.getItem(15).getType());
    }

    @Test
    void buyingWithEnoughCoinsTakesThePriceAndGivesTheItem() throws Exception {
        Player player = openBuildingBlocks("Buyer", 100);
        host.handle("click Buyer 11");
        assertEquals(Collections.singletonList(90), TestHost.coins(player.getUniqueId()));
        // Slot 1, not 0, because the information item given on join sits in slot 0; 100 minus the
        // price of 10 leaves 90.
        assertEquals(Material.STONE, player.getInventory().getItem(1).getType());
        assertEquals(32, player.getInventory().getItem(1).getAmount());
        assertEquals("§aYou bought it for §e10 §acoins.", last(player.getMessages()));
    }

    @Test
    void whatAFullInventoryCantHoldIsDroppedAtHisFeet() throws Exception {
        Player player = openBuildingBlocks("Full", 100);
        // Fills all 36 main inventory slots with full dirt stacks, so addItem hands back the whole
        // stone stack and buy drops it.
        for (int slot = 0; slot < 36; slot++) {
            player.getInventory().setItem(slot, new ItemStack(Material.DIRT, 64));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // System.out is swapped for a buffer only around the click and restored in finally, so the
        // drop line printed during it can be checked.
        System.setOut(new PrintStream(out, true));
        try {
            host.handle("click Full 11");
        } finally {
            System.setOut(console);
        }
        assertEquals(Collections.singletonList(90), TestHost.coins(player.getUniqueId()));
        assertTrue(out.toString().contains("dropped STONE x32 "), out.toString());
    }

    @Test
    void buyingWithTooFewCoinsChangesNothing() throws Exception {
        Player player = openBuildingBlocks("Poor", 19);
        // This block costs 20; with 19 the UPDATE's coins >= 20 condition matches no row, so
        // takeCoins returns false and nothing changes.
        host.handle("click Poor 15");
        assertEquals(Collections.singletonList(19), TestHost.coins(player.getUniqueId()));
        assertNull(player.getInventory().getItem(1));
        assertEquals("§cYou need §e20 §ccoins to buy this.", last(player.getMessages()));
    }

    @Test
    void clicksInShopMenusAreCancelledAndOthersNot() throws Exception {
        Player player = TestHost.join(host, "Clicker");
        new CoinsShopCategoryMenu().openMenu(player);
        // Slot 0 holds no category, yet the click is still cancelled, as is one in the category
        // menu; a chest with another title is left alone.
        assertEquals(true, click(player, 0));
        host.handle("click Clicker 11");
        assertEquals(true, click(player, 0));
        player.openInventory(host.getServer().createInventory(player, 9, "Chest"));
        assertEquals(false, click(player, 0));
    }

    private static boolean click(Player player, int slot) {
        org.bukkit.event.inventory.InventoryClickEvent event =
                new org.bukkit.event.inventory.InventoryClickEvent(player, player.getOpenInventory(), slot);
        host.getServer().getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    @Test
    void aReloadedCoinsYmlChangesCategoriesAndBlocks() throws Exception {
        TestHost.edit("coins.yml", "price: 500", "price: 450");
        // Each edit must match the text of coins.yml exactly, including the newline and indent,
        // for the size to change.
        TestHost.edit("coins.yml", "title: '&bPrecious Blocks'\n    size: 27", "title: '&bPrecious Blocks'\n    size: 54");
        LanraRix.get().getCoinsConfig().reload();
        CoinsShopManager shop = LanraRix.get().getCoinsShopManager();
        // Reloading the file alone leaves the lists as they were; these calls rebuild them.
        shop.loadCategories();
        shop.loadBlocks();
        assertEquals(54, shop.getCategories().get(1).getSize());
        assertEquals(450, shop.getBlocks().get(3).getPrice());
    }

    private static String last(List<String> messages) {
        return messages.get(messages.size() - 1);
    }
}
