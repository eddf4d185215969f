package com.lanrarix.canaligy.managers;

import com.lanrarix.canaligy.LanraRix;
import com.lanrarix.canaligy.utils.ConfigFile;
import com.lanrarix.canaligy.utils.item.ItemBuilder;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The items a player is given when he joins: the information item of config.yml.
 */
public class PlayerJoinManager {

    public static ItemStack getInformation() {
        ConfigFile config = LanraRix.get().getRealConfig();
        return new ItemBuilder(config.getString("information.material"))
                .name(config.getString("information.name"))
                .lore(config.getStringList("information.lore"))
                .build();
    }

    public static void setJoinItems(Player player) {
        player.getInventory().setItem(LanraRix.get().getRealConfig().getInt("information.slot"), getInformation());
    }

    /** Gives him the join items again, as config.yml now sets them. */
    public static void refreshJoinItems(Player player) {
        setJoinItems(player);
    }
}
