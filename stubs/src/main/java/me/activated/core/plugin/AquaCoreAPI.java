// Stand-in for AquaCore's API: each player's data as a caller set it.
package me.activated.core.plugin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.activated.core.api.player.PlayerData;

public enum AquaCoreAPI {
    INSTANCE;

    private final Map<UUID, PlayerData> players = new HashMap<>();

    public PlayerData getPlayerData(UUID uuid) {
        return players.get(uuid);
    }

    public void setPlayerData(UUID uuid, PlayerData data) {
        players.put(uuid, data);
    }
}
