package org.bukkit.command;

import net.kyori.adventure.audience.Audience;

/** Stand-in for Bukkit's CommandSender. */
public interface CommandSender extends Audience {

    boolean hasPermission(String permission);
}
