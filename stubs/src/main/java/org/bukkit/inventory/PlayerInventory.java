// Stand-in for a player's own inventory: 36 slots, the first of them the one in his hand.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

    public PlayerInventory(InventoryHolder holder) {
        super(holder, 36, "Inventory");
    }

    public ItemStack getItemInHand() {
        return getItem(0);
    }
}
