// Stand-in for Vault's Chat service: each player's primary group, prefix and suffix as a caller
// set them, the same in every world.
package net.milkbowl.vault.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class Chat {
    private final Map<UUID, String[]> players = new HashMap<>();

    public void setPlayer(OfflinePlayer player, String group, String prefix, String suffix) {
        players.put(player.getUniqueId(), new String[] {group, prefix, suffix});
    }

    private String get(OfflinePlayer player, int index) {
        String[] values = players.get(player.getUniqueId());
        return values == null ? null : values[index];
    }

    public String getPrimaryGroup(String world, OfflinePlayer player) {
        return get(player, 0);
    }

    public String getPlayerPrefix(String world, OfflinePlayer player) {
        return get(player, 1);
    }

    public String getPlayerSuffix(String world, OfflinePlayer player) {
        return get(player, 2);
    }
}
