// Stand-in for Hestia's API: each player's rank, prefix and suffix as a caller set them.
package me.quartz.hestia;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HestiaAPI {
    public static HestiaAPI instance = new HestiaAPI();
    private final Map<UUID, String[]> ranks = new HashMap<>();

    public void setRank(UUID uuid, String rank, String prefix, String suffix) {
        ranks.put(uuid, new String[] {rank, prefix, suffix});
    }

    private String get(UUID uuid, int index) {
        String[] rank = ranks.get(uuid);
        return rank == null ? null : rank[index];
    }

    public String getRank(UUID uuid) {
        return get(uuid, 0);
    }

    public String getRankPrefix(UUID uuid) {
        return get(uuid, 1);
    }

    public String getRankSuffix(UUID uuid) {
        return get(uuid, 2);
    }
}
