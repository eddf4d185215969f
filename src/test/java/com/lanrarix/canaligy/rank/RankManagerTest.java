package com.lanrarix.canaligy.rank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.lanrarix.canaligy.rank.impl.Default;
import com.lanrarix.canaligy.rank.impl.HestiaCore;
import com.lanrarix.canaligy.rank.impl.LuckPerms;

import host.Host;

import java.nio.file.Path;

import me.quartz.hestia.HestiaAPI;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RankManagerTest {

    /** Stands for the Hestia plug-in on the server. */
    public static class Hestia extends JavaPlugin {
    }

    /** Stands for Vault, serving a chat as it does with LuckPerms behind it. */
    public static class Vault extends JavaPlugin {
        @Override
        public void onEnable() {
            getServer().getServicesManager().register(Chat.class, new Chat(), this, ServicePriority.Normal);
        }
    }

    @TempDir
    Path folder;

    private final Player player = new Player("Ranked", new Location(null, 0, 0, 0));

    @Test
    void withHestiaTheRankIsHestias() throws Exception {
        Host host = com.lanrarix.canaligy.TestHost.start(folder, Hestia.class);
        // HestiaAPI.instance is static and outlives the host, so a rank set here stays for any
        // later test run in the same JVM.
        HestiaAPI.instance.setRank(player.getUniqueId(), "Admin", "&c[Admin] ", "");
        Rank rank = RankManager.getInstance().getRank();
        assertInstanceOf(HestiaCore.class, rank);
        assertEquals("Admin", rank.getName(player));
        assertEquals("&c[Admin] ", rank.getPrefix(player));
        host.handle("stop");
    }

    @Test
    void withVaultsChatTheRankIsLuckPerms() throws Exception {
        Host host = com.lanrarix.canaligy.TestHost.start(folder, Vault.class);
        RankManager.getInstance().getChat().setPlayer(player, "vip", "&a[VIP] ", " &7*");
        Rank rank = RankManager.getInstance().getRank();
        assertInstanceOf(LuckPerms.class, rank);
        assertEquals("&a[VIP] ", rank.getPrefix(player));
        assertEquals(" &7*", rank.getSuffix(player));
        host.handle("stop");
    }

    @Test
    void withNoRankPluginTheRankIsDefault() throws Exception {
        Host host = com.lanrarix.canaligy.TestHost.start(folder);
        assertInstanceOf(Default.class, RankManager.getInstance().getRank());
        host.handle("stop");
    }
}
