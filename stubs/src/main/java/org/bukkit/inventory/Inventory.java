// Stand-in for the server API's Inventory: a titled row of slots (its holder is not kept).
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {
    private static final int MAX_STACK = 64;
    private final String title;
    private final ItemStack[] contents;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.title = title;
        this.contents = new ItemStack[size];
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item == null ? null : item.clone();
    }

    /** Adds each item to a similar stack with room for it, else to the first empty slot; gives back what did not fit. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int slot = -1;
            for (int j = 0; j < contents.length && slot < 0; j++) {
                if (items[i].isSimilar(contents[j]) && contents[j].getAmount() + items[i].getAmount() <= MAX_STACK) {
                    slot = j;
                }
            }
            if (slot >= 0) {
                contents[slot].setAmount(contents[slot].getAmount() + items[i].getAmount());
                continue;
            }
            for (int j = 0; j < contents.length && slot < 0; j++) {
                if (contents[j] == null) {
                    slot = j;
                }
            }
            if (slot >= 0) {
                setItem(slot, items[i]);
            } else {
                leftover.put(i, items[i]);
            }
        }
        return leftover;
    }

    /** The title, then each slot that holds an item. */
    public String describe() {
        StringBuilder text = new StringBuilder("'" + title + "' (" + contents.length + " slots)");
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] != null) {
                text.append(System.lineSeparator()).append("  ").append(slot).append(": ").append(contents[slot]);
            }
        }
        return text.toString();
    }
}
