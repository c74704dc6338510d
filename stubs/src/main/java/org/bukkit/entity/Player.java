package org.bukkit.entity;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

import java.util.*;

/** Stand-in for Bukkit's Player: prints what it is sent and keeps it for tests. */
public class Player implements CommandSender {

    public final List<String> received = new ArrayList<>();
    private final String name;
    private final World world;
    private final Location location;
    private final Set<String> permissions;

    public Player(String name, World world, Location location, String... permissions) {
        this.name = name;
        this.world = world;
        this.location = location;
        this.permissions = Set.of(permissions);
    }

    public String getName() {
        return name;
    }

    // as on an offline-mode server, so a rejoining player is the same player
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return location;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only permissions given at join count; Bukkit also grants those whose plugin.yml default
        // applies, such as to operators.
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(Component message) {
        received.add(LegacyComponentSerializer.legacySection().serialize(message));
        System.out.println("[" + name + "] " + received.get(received.size() - 1));
    }
}
