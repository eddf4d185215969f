// Stand-in for the server API's EntityType: a few entity types.
package org.bukkit.entity;

public enum EntityType {
    BLAZE, CHICKEN, COW, CREEPER, DROPPED_ITEM, ENDERMAN, PIG, PLAYER, SHEEP, SKELETON, SPIDER, ZOMBIE
}
