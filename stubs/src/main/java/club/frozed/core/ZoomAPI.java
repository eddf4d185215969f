// Stand-in for Zoom's API: each player's rank name, colour, prefix and suffix as a caller set them.
package club.frozed.core;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public final class ZoomAPI {
    private static final Map<UUID, String[]> ranks = new HashMap<>();

    private ZoomAPI() {
    }

    public static void setRank(Player player, String name, String color, String prefix, String suffix) {
        ranks.put(player.getUniqueId(), new String[] {name, color, prefix, suffix});
    }

    private static String get(Player player, int index) {
        String[] rank = ranks.get(player.getUniqueId());
        return rank == null ? null : rank[index];
    }

    public static String getRankName(Player player) {
        return get(player, 0);
    }

    public static String getRankColor(Player player) {
        return get(player, 1);
    }

    public static String getRankPrefix(Player player) {
        return get(player, 2);
    }

    public static String getRankSuffix(Player player) {
        return get(player, 3);
    }
}
