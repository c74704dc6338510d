/*
 * Caches the plugin's config.yml values in plain fields. loadConfig writes the bundled default
 * file if none exists, rereads the file from disk, and copies each key into a field, falling back
 * to a built-in default when a key is missing. The getters return only these cached values, so
 * edits to the file take effect only after loadConfig runs again. Because the chat listener and
 * spam manager share this instance, one call updates both.
 */
package de.velvetro.vxchat.config;

import de.velvetro.vxchat.VXChat;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {

    private final VXChat plugin;

    private String chatFormat;

    private boolean localChatEnabled;
    private int localChatRadius;
    private String localChatFormat;
    private String localChatNoPlayers;

    private boolean antiSpamEnabled;
    private int antiSpamDelaySeconds;
    private boolean antiSpamBlockIdentical;
    private String antiSpamTooFastMessage;
    private String antiSpamIdenticalMessage;

    public ConfigManager(VXChat plugin) {
        this.plugin = plugin;
    }

    public void loadConfig() {
        plugin.saveDefaultConfig();
        // Without this reload, a second loadConfig call would read the config already held in
        // memory and miss edits made to the file since.
        plugin.reloadConfig();
        FileConfiguration config = plugin.getConfig();

        this.chatFormat = config.getString("chat-format", "&8[&7Global&8] &f{player} &8» &7{message}");

        this.localChatEnabled = config.getBoolean("local-chat.enabled", true);
        // Radius in blocks. The listener squares it and compares it against squared distances, so
        // 100 means any player within 100 blocks in the same world.
        this.localChatRadius = config.getInt("local-chat.radius", 100);
        this.localChatFormat = config.getString("local-chat.format", "&8[&aLokal&8] &f{player} &8» &7{message}");
        this.localChatNoPlayers = config.getString("local-chat.no-players-nearby", "&cEs ist niemand in der Nähe, der dich hören kann.");

        this.antiSpamEnabled = config.getBoolean("anti-spam.enabled", true);
        // Whole seconds between messages. A value of 0 makes the delay check never block, because
        // elapsed time is never below it.
        this.antiSpamDelaySeconds = config.getInt("anti-spam.delay-seconds", 3);
        this.antiSpamBlockIdentical = config.getBoolean("anti-spam.block-identical", true);
        // The listener replaces {time} with the seconds still left to wait, rounded up.
        this.antiSpamTooFastMessage = config.getString("anti-spam.message-too-fast", "&cBitte schreibe nicht so schnell! Warte noch {time} Sekunden.");
        this.antiSpamIdenticalMessage = config.getString("anti-spam.message-identical", "&cBitte wiederhole nicht die gleiche Nachricht.");
    }

    public String getChatFormat() {
        return chatFormat;
    }

    public boolean isLocalChatEnabled() {
        return localChatEnabled;
    }

    public int getLocalChatRadius() {
        return localChatRadius;
    }

    public String getLocalChatFormat() {
        return localChatFormat;
    }

    public String getLocalChatNoPlayers() {
        return localChatNoPlayers;
    }

    public boolean isAntiSpamEnabled() {
        return antiSpamEnabled;
    }

    public int getAntiSpamDelaySeconds() {
        return antiSpamDelaySeconds;
    }

    public boolean isAntiSpamBlockIdentical() {
        return antiSpamBlockIdentical;
    }

    public String getAntiSpamTooFastMessage() {
        return antiSpamTooFastMessage;
    }

    public String getAntiSpamIdenticalMessage() {
        return antiSpamIdenticalMessage;
    }
}
