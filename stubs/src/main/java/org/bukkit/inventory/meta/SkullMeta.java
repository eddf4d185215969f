// Stand-in for the server API's SkullMeta: the owner of a player head.
package org.bukkit.inventory.meta;

import java.util.Objects;

public class SkullMeta extends ItemMeta {
    private String owner;

    public String getOwner() {
        return owner;
    }

    public boolean setOwner(String owner) {
        // Any name is kept here; Bukkit returns false for names over 16 characters.
        this.owner = owner;
        return true;
    }

    @Override
    public void copyFrom(ItemMeta other) {
        super.copyFrom(other);
        if (other instanceof SkullMeta) {
            owner = ((SkullMeta) other).owner;
        }
    }

    @Override
    public boolean equals(Object other) {
        return super.equals(other) && Objects.equals(owner, ((SkullMeta) other).owner);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), owner);
    }

    @Override
    public String toString() {
        return super.toString() + " owner=" + owner;
    }
}
