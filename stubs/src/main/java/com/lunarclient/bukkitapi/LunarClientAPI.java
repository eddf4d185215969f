// Stand-in for Lunar Client's server API: a packet sent to a player is printed, as his client
// would show it.
package com.lunarclient.bukkitapi;

import com.lunarclient.bukkitapi.nethandler.client.LCPacketTitle;

import org.bukkit.entity.Player;

public final class LunarClientAPI {
    private static final LunarClientAPI instance = new LunarClientAPI();

    public static LunarClientAPI getInstance() {
        return instance;
    }

    public void sendPacket(Player player, LCPacketTitle packet) {
        System.out.println("[" + player.getName() + "] " + packet);
    }
}
