package io.papermc.paper.event.player;

import io.papermc.paper.chat.ChatRenderer;
import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

import java.util.Set;

/** Stand-in for Paper's AsyncChatEvent. */
public class AsyncChatEvent implements Cancellable {

    private final Player player;
    private final Component message;
    private final Set<Audience> viewers;
    /**
     * Starts as null here, unlike Paper, whose event comes with a default renderer.
     */
    private ChatRenderer renderer;
    private boolean cancelled;

    public AsyncChatEvent(Player player, Component message, Set<Audience> viewers) {
        this.player = player;
        this.message = message;
        this.viewers = viewers;
    }

    public Player getPlayer() {
        return player;
    }

    public Component message() {
        return message;
    }

    public Set<Audience> viewers() {
        return viewers;
    }

    public ChatRenderer renderer() {
        return renderer;
    }

    public void renderer(ChatRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
