package io.papermc.paper.chat;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;

/** Stand-in for Paper's ChatRenderer: builds the line one viewer is sent. */
public interface ChatRenderer {

    Component render(Player source, Component sourceDisplayName, Component message, Audience viewer);
}
