package com.lanrarix.canaligy.managers.coins;

import com.lanrarix.canaligy.LanraRix;
import com.lanrarix.canaligy.managers.coins.CoinsShopManager.Block;
import com.lanrarix.canaligy.managers.coins.CoinsShopManager.Category;
import com.lanrarix.canaligy.utils.CC;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * The coins shop's menus: the category menu, each category's menu of blocks, and the clicks in
 * them. A click on a category opens its blocks; a click on a block buys it when the player has
 * its price in coins. Every click in a shop menu is cancelled.
 */
public class CoinsShopCategoryMenu implements Listener {

    public void openMenu(Player player) {
        CoinsShopManager shop = LanraRix.get().getCoinsShopManager();
        Inventory menu = Bukkit.createInventory(player, shop.getSize(), shop.getTitle());
        for (Category category : shop.getCategories()) {
            menu.setItem(category.getSlot(), category.getItem());
        }
        player.openInventory(menu);
    }

    private void openCategory(Player player, Category category) {
        Inventory menu = Bukkit.createInventory(player, category.getSize(), category.getTitle());
        for (Block block : LanraRix.get().getCoinsShopManager().getBlocks()) {
            if (block.getCategory().equals(category.getName())) {
                menu.setItem(block.getSlot(), block.getItem());
            }
        }
        player.openInventory(menu);
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        CoinsShopManager shop = LanraRix.get().getCoinsShopManager();
        Player player = (Player) event.getWhoClicked();
        String title = event.getInventory().getTitle();
        if (title.equals(shop.getTitle())) {
            event.setCancelled(true);
            for (Category category : shop.getCategories()) {
                if (category.getSlot() == event.getRawSlot()) {
                    openCategory(player, category);
                }
            }
            return;
        }
        for (Category category : shop.getCategories()) {
            if (title.equals(category.getTitle())) {
                event.setCancelled(true);
                for (Block block : shop.getBlocks()) {
                    if (block.getCategory().equals(category.getName()) && block.getSlot() == event.getRawSlot()) {
                        buy(player, block);
                    }
                }
                return;
            }
        }
    }

    /**
     * Takes the block's price from his coins and gives him its item, dropped at his feet what his
     * inventory can't hold, or tells him he has too few.
     */
    private void buy(Player player, Block block) {
        LanraRix plugin = LanraRix.get();
        String price = String.valueOf(block.getPrice());
        if (plugin.getMySQLManager().takeCoins(plugin.getMySQLInfo().getConnection(), player.getUniqueId(), block.getPrice())) {
            for (ItemStack left : player.getInventory().addItem(block.getItem()).values()) {
                player.getWorld().dropItemNaturally(player.getLocation(), left);
            }
            player.sendMessage(CC.translate(plugin.getMessageConfig().getString("shop.bought").replace("%price%", price)));
        } else {
            player.sendMessage(CC.translate(plugin.getMessageConfig().getString("shop.not-enough-coins").replace("%price%", price)));
        }
    }
}
