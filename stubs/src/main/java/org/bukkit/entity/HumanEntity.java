// Stand-in for the server API's HumanEntity: a name, an inventory and the inventory he has open.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity implements InventoryHolder {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private Inventory openInventory;

    public HumanEntity(EntityType type, Location location, String name) {
        super(type, location, null);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    /** Opens the inventory for him and prints it, as his screen would show it. */
    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        System.out.println("[" + name + "] opened " + inventory.describe());
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }
}
