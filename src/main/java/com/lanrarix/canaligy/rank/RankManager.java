/*
 * Chooses once, on construction, which Rank implementation the plug-in uses, and keeps it with
 * Vault's chat provider for others to reach through the static getInstance().
 */
package com.lanrarix.canaligy.rank;

import com.lanrarix.canaligy.LanraRix;
import com.lanrarix.canaligy.rank.impl.AquaCore;
import com.lanrarix.canaligy.rank.impl.Default;
import com.lanrarix.canaligy.rank.impl.HestiaCore;
import com.lanrarix.canaligy.rank.impl.LuckPerms;
import com.lanrarix.canaligy.rank.impl.Zoom;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Picks the rank provider that fits the server: AquaCore, Hestia or Zoom when that plug-in is
 * there, else Vault's chat (LuckPerms behind it) when Vault serves one, else Default.
 */
public class RankManager {

    private static RankManager instance;

    private final LanraRix plugin;
    private Chat chat;
    private final Rank rank;

    public RankManager(LanraRix plugin) {
        instance = this;
        this.plugin = plugin;
        PluginManager pluginManager = plugin.getServer().getPluginManager();
        // The chat provider is looked up only when Vault is loaded and is kept whichever rank is
        // picked; it stays null when Vault or its chat registration is absent.
        if (pluginManager.getPlugin("Vault") != null) {
            RegisteredServiceProvider<Chat> provider = plugin.getServer().getServicesManager().getRegistration(Chat.class);
            if (provider != null) {
                chat = provider.getProvider();
            }
        }
        // The checks run in this order, so a server with both AquaCore and Hestia gets AquaCore,
        // and the chat-based choice comes only when none of the three is loaded.
        if (pluginManager.getPlugin("AquaCore") != null) {
            rank = new AquaCore();
        } else if (pluginManager.getPlugin("Hestia") != null) {
            rank = new HestiaCore();
        } else if (pluginManager.getPlugin("Zoom") != null) {
            rank = new Zoom();
        } else if (chat != null) {
            rank = new LuckPerms();
        } else {
            rank = new Default();
        }
    }

    public static RankManager getInstance() {
        return instance;
    }

    public LanraRix getPlugin() {
        return plugin;
    }

    public Chat getChat() {
        return chat;
    }

    public Rank getRank() {
        return rank;
    }
}
