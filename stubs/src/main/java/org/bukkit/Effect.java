// Stand-in for the server API's Effect: a few effect names.
package org.bukkit;

public enum Effect {
    ENDER_SIGNAL, MOBSPAWNER_FLAMES, POTION_BREAK, SMOKE
}
