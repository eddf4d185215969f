package com.lanrarix.canaligy.rank;

import org.bukkit.OfflinePlayer;

/**
 * A player's rank as a rank plug-in keeps it.
 */
public interface Rank {

    String getName(OfflinePlayer player);

    String getPrefix(OfflinePlayer player);

    String getSuffix(OfflinePlayer player);

    String getColor(OfflinePlayer player);
}
