// Stand-in for the server API's LeatherArmorMeta: the dye colour of leather armour.
package org.bukkit.inventory.meta;

import java.util.Objects;

import org.bukkit.Color;

public class LeatherArmorMeta extends ItemMeta {
    private Color color;

    public void setColor(Color color) {
        // A null colour stays null here; Bukkit stores the default leather colour.
        this.color = color;
    }

    @Override
    public void copyFrom(ItemMeta other) {
        super.copyFrom(other);
        if (other instanceof LeatherArmorMeta) {
            color = ((LeatherArmorMeta) other).color;
        }
    }

    @Override
    public boolean equals(Object other) {
        return super.equals(other) && Objects.equals(color, ((LeatherArmorMeta) other).color);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), color);
    }
}
