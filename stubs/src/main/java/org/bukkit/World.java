package org.bukkit;

/** Stand-in for Bukkit's World: worlds of the same name are the same world. */
public record World(String getName) {
}
