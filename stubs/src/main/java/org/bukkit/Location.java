package org.bukkit;

/** Stand-in for Bukkit's Location: a point in a world. */
public record Location(double x, double y, double z) {

    /**
     * No world check; Bukkit throws for different worlds.
     */
    public double distanceSquared(Location other) {
        return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z);
    }
}
