/*
 * Applies spam rules and the local-chat radius to each chat message, then formats it. onChat asks
 * AntiSpamManager whether the sender is too fast or repeating and cancels the event if so.
 * Otherwise it records the message, trims viewers to nearby players when local chat is on, and
 * installs a renderer that wraps the message in the configured prefix and suffix. onQuit drops the
 * player's spam history.
 */
package de.velvetro.vxchat.listener;

import de.velvetro.vxchat.config.ConfigManager;
import de.velvetro.vxchat.hooks.PlaceholderAPIHook;
import de.velvetro.vxchat.manager.AntiSpamManager;

import io.papermc.paper.event.player.AsyncChatEvent;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

import java.util.Iterator;

public class ChatListener implements Listener {

    private final ConfigManager configManager;
    private final AntiSpamManager antiSpamManager;
    private final PlaceholderAPIHook papiHook;
    private final LegacyComponentSerializer legacySerializer;

    public ChatListener(ConfigManager configManager, AntiSpamManager antiSpamManager, PlaceholderAPIHook papiHook) {
        this.configManager = configManager;
        this.antiSpamManager = antiSpamManager;
        this.papiHook = papiHook;
        this.legacySerializer = LegacyComponentSerializer.legacySection();
    }

    /**
     * HIGHEST runs after lower-priority listeners, and ignoreCancelled skips messages they already
     * cancelled. Those messages get no spam reply and are never recorded.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
public void onChat(AsyncChatEvent event) {
    Player player = event.getPlayer();
    // This formatting-free text is what the spam checks compare and what the color renderer
    // reparses.
    String plainMessage = PlainTextComponentSerializer.plainText().serialize(event.message());

    // 1. Anti-Spam Checks
    if (configManager.isAntiSpamEnabled()) {
        if (!player.hasPermission("vxchat.bypass.spam")) {
            // Check 1: Anti-Bot/Speed-Limit
            long delayLeft = antiSpamManager.checkSpamDelay(player.getUniqueId());
            if (delayLeft > 0) {
                player.sendMessage(legacySerializer.deserialize(ChatColor.translateAlternateColorCodes('&', configManager.getAntiSpamTooFastMessage().replace("{time}", String.valueOf(delayLeft)))));
                event.setCancelled(true);
                return;
            }

            // Check 2: Copy-Spam Wächter
            if (antiSpamManager.checkIdentical(player.getUniqueId(), plainMessage)) {
                player.sendMessage(legacySerializer.deserialize(ChatColor.translateAlternateColorCodes('&', configManager.getAntiSpamIdenticalMessage())));
                event.setCancelled(true);
                return;
            }
        }
        // Zeit im Manager aktualisieren
        antiSpamManager.recordMessage(player.getUniqueId(), plainMessage);
    }

    // 2. Lokaler vs. Globaler Chat Logik
    boolean useLocalChat = configManager.isLocalChatEnabled();
    String formatString = useLocalChat ? configManager.getLocalChatFormat() : configManager.getChatFormat();

    if (useLocalChat) {
        int radius = configManager.getLocalChatRadius();
        // Squared distances avoid a square root. With radius 100 the limit is 10000, so a viewer
        // offset 60 and 80 blocks (3600 + 6400) still hears.
        int radiusSquared = radius * radius;
        boolean someoneHeard = false;

        // Sichere Iteration
        Iterator<Audience> iter = event.viewers().iterator();
        while (iter.hasNext()) {
            Audience viewer = iter.next();
            // Non-player audiences and the sender always stay. Only other players in another world
            // or beyond the radius are removed, through the iterator.
            if (viewer instanceof Player pViewer && !pViewer.equals(player)) {
                if (pViewer.getWorld().equals(player.getWorld()) && pViewer.getLocation().distanceSquared(player.getLocation()) <= radiusSquared) {
                    someoneHeard = true;
                } else {
                    iter.remove();
                }
            }
        }

        // The event is not cancelled, so the sender still sees their own line when nobody else
        // does.
        if (!someoneHeard) {
            String noPlayersMsg = configManager.getLocalChatNoPlayers();
            if (noPlayersMsg != null && !noPlayersMsg.isEmpty()) {
                player.sendMessage(legacySerializer.deserialize(ChatColor.translateAlternateColorCodes('&', noPlayersMsg)));
            }
        }
    }

    // PlaceholderAPI unterstützung und Spieler-Platzhalter auflösen
    formatString = formatString.replace("{player}", player.getName());

    if (papiHook.isEnabled()) {
        // Placeholders are resolved once for the sender, so every viewer sees the same values.
        formatString = papiHook.setPlaceholders(player, formatString);
    }

    // Farbcodes (&-Codes) direkt im String übersetzen
    formatString = ChatColor.translateAlternateColorCodes('&', formatString);

    // Den Platzhalter '{message}' vom Rest trennen, um ihn im Renderer dynamisch zu bauen
    String[] parts = formatString.split("\\{message\\}", 2);
    
    // Zusammensetzen der Komponenten mit §-Serialisierung für Präfix/Suffix
    event.renderer((source, sourceDisplayName, message, viewer) -> {
        Component prefix = legacySerializer.deserialize(parts[0]);
        Component suffix = parts.length > 1 ? legacySerializer.deserialize(parts[1]) : Component.empty();
        
        // Prüfen, ob der Spieler Chatfarben senden darf
        Component finalMessage = message;
        // With vxchat.color, the plain text is reparsed, so "&cHi" turns red. Without it, the
        // original component is shown.
        if (player.hasPermission("vxchat.color")) {
            finalMessage = legacySerializer.deserialize(ChatColor.translateAlternateColorCodes('&', plainMessage));
        }

        return Component.empty()
            .append(prefix)
            .append(finalMessage)
            .append(suffix);
    });
}

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // Without this, both maps keep an entry for every player who ever chatted. After
        // rejoining, the player's first message passes.
        antiSpamManager.removePlayer(event.getPlayer().getUniqueId());
    }
}
