/*
 * Checks joining on a fresh host: one coins row at 0 even after a second join, the information
 * item in slot 0, and a new name once config.yml is edited, reloaded and the items refreshed.
 */
package com.lanrarix.canaligy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanrarix.canaligy.managers.PlayerJoinManager;

import host.Host;

import java.nio.file.Path;
import java.util.Collections;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JoinTest {

    @TempDir
    Path folder;

    @Test
    void aJoiningPlayerGetsOneRowAndTheInformationItemAsConfigured() throws Exception {
        Host host = TestHost.start(folder);
        try {
            Player player = TestHost.join(host, "Joiner");
            assertEquals(Collections.singletonList(0), TestHost.coins(player.getUniqueId()));
            host.handle("join Joiner");
            // Still a single row of 0, as the insert ignores a UUID that already has one.
            assertEquals(Collections.singletonList(0), TestHost.coins(player.getUniqueId()));

            player = host.getServer().getPlayerExact("Joiner");
            ItemStack item = player.getInventory().getItem(0);
            assertTrue(item.isSimilar(PlayerJoinManager.getInformation()));
            assertEquals("§6§lInformation", item.getItemMeta().getDisplayName());

            TestHost.edit("config.yml", "&6&lInformation", "&eRules");
            // The reload must come before the refresh, because getInformation reads the loaded
            // config, not the file.
            LanraRix.get().getRealConfig().reload();
            PlayerJoinManager.refreshJoinItems(player);
            assertEquals("§eRules", player.getInventory().getItem(0).getItemMeta().getDisplayName());
        } finally {
            host.handle("stop");
        }
    }
}
