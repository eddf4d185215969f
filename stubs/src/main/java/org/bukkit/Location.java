// Stand-in for the server API's Location: a world and a position.
package org.bukkit;

public class Location implements Cloneable {
    private final World world;
    private final double x;
    private final double y;
    private final double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    @Override
    public Location clone() {
        return new Location(world, x, y, z);
    }

    /**
     * This is shorter than Bukkit's Location{world=...} form, which also adds pitch and yaw.
     */
    @Override
    public String toString() {
        return (world == null ? "null" : world.getName()) + " " + x + "," + y + "," + z;
    }
}
