/*
 * Reads the coins shop out of coins.yml into two lists, one of categories and one of blocks, each
 * block naming its category by the key of that category's section. loadCategories and loadBlocks
 * clear and refill their list, so they can be called again after the file is reloaded; until then
 * the lists keep the old values, while the main menu's title and size are read from the file on
 * each call. The menu listener tells menus apart by comparing titles with these values, so the
 * main title and each category title need to differ.
 */
package com.lanrarix.canaligy.managers.coins;

import com.lanrarix.canaligy.utils.CC;
import com.lanrarix.canaligy.utils.ConfigFile;
import com.lanrarix.canaligy.utils.item.ItemBuilder;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;

/**
 * The coins shop as coins.yml sets it: the category menu, its categories, and the blocks sold in
 * each category.
 */
public class CoinsShopManager {

    private final ConfigFile config;
    private final List<Category> categories = new ArrayList<>();
    private final List<Block> blocks = new ArrayList<>();

    public CoinsShopManager(ConfigFile config) {
        this.config = config;
    }

    /**
     * Needs a categories section in coins.yml; each key below it becomes a category's name, with
     * its slot in the main menu, its item, and the title and size of its own menu.
     */
    public void loadCategories() {
        categories.clear();
        ConfigurationSection section = config.getConfigurationSection("categories");
        for (String name : section.getKeys(false)) {
            ConfigurationSection category = section.getConfigurationSection(name);
            categories.add(new Category(name, category.getInt("slot"), item(category).build(),
                    CC.translate(category.getString("title")), category.getInt("size")));
        }
    }

    /**
     * A block shows only when its category equals a category key; its slot is its place in that
     * category's menu, and amount sets the stack size sold, for example 32 for the stone the shop
     * test buys.
     */
    public void loadBlocks() {
        blocks.clear();
        ConfigurationSection section = config.getConfigurationSection("blocks");
        for (String name : section.getKeys(false)) {
            ConfigurationSection block = section.getConfigurationSection(name);
            blocks.add(new Block(block.getString("category"), block.getInt("slot"),
                    item(block).amount(block.getInt("amount")).build(), block.getInt("price")));
        }
    }

    /**
     * Shared by both loaders: builds from item.material, item.name and item.lore under the given
     * section, leaving the caller to add more, such as the amount.
     */
    private static ItemBuilder item(ConfigurationSection section) {
        return new ItemBuilder(section.getString("item.material"))
                .name(section.getString("item.name"))
                .lore(section.getStringList("item.lore"));
    }

    public String getTitle() {
        return CC.translate(config.getString("menu.title"));
    }

    public int getSize() {
        return config.getInt("menu.size");
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<Block> getBlocks() {
        return blocks;
    }

    public static class Category {
        private final String name;
        private final int slot;
        private final ItemStack item;
        private final String title;
        private final int size;

        public Category(String name, int slot, ItemStack item, String title, int size) {
            this.name = name;
            this.slot = slot;
            this.item = item;
            this.title = title;
            this.size = size;
        }

        public String getName() {
            return name;
        }

        public int getSlot() {
            return slot;
        }

        public ItemStack getItem() {
            return item;
        }

        /** The title of the category's own menu. */
        public String getTitle() {
            return title;
        }

        public int getSize() {
            return size;
        }
    }

    public static class Block {
        private final String category;
        private final int slot;
        private final ItemStack item;
        private final int price;

        public Block(String category, int slot, ItemStack item, int price) {
            this.category = category;
            this.slot = slot;
            this.item = item;
            this.price = price;
        }

        public String getCategory() {
            return category;
        }

        public int getSlot() {
            return slot;
        }

        public ItemStack getItem() {
            return item;
        }

        /** In coins. */
        public int getPrice() {
            return price;
        }
    }
}
