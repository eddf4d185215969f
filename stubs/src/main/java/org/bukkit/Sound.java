// Stand-in for the server API's Sound: a few sound names.
package org.bukkit;

public enum Sound {
    CLICK, LEVEL_UP, NOTE_PLING, ORB_PICKUP, VILLAGER_YES
}
