/*
 * Keeps each player's last chat time and text in concurrent maps, because chat events arrive off
 * the main thread while quits arrive on it. checkSpamDelay and checkIdentical only read the maps;
 * recordMessage and removePlayer change them.
 */
package de.velvetro.vxchat.manager;

import de.velvetro.vxchat.config.ConfigManager;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AntiSpamManager {

    private final ConfigManager configManager;
    private final Map<UUID, Long> lastMessageTime;
    private final Map<UUID, String> lastMessageText;

    public AntiSpamManager(ConfigManager configManager) {
        this.configManager = configManager;
        this.lastMessageTime = new ConcurrentHashMap<>();
        this.lastMessageText = new ConcurrentHashMap<>();
    }

    public long checkSpamDelay(UUID playerUuid) {
        if (!configManager.isAntiSpamEnabled()) {
            return 0;
        }

        long currentTime = System.currentTimeMillis();
        // A missing entry counts as time 0, so a player's first message is never delayed.
        long lastTime = lastMessageTime.getOrDefault(playerUuid, 0L);
        long delayMillis = configManager.getAntiSpamDelaySeconds() * 1000L;

        if (currentTime - lastTime < delayMillis) {
            // Aufrunden, damit eine verbleibende Restzeit unter einer Sekunde nicht als 0 gilt
            return (delayMillis - (currentTime - lastTime) + 999L) / 1000L;
        }
        return 0;
    }

    public boolean checkIdentical(UUID playerUuid, String message) {
        if (!configManager.isAntiSpamEnabled() || !configManager.isAntiSpamBlockIdentical()) {
            return false;
        }

        String lastMsg = lastMessageText.get(playerUuid);
        // equalsIgnoreCase returns false for null, so a first message never matches. "Hi" sent
        // after "hi" does match.
        return message.equalsIgnoreCase(lastMsg);
    }

    public void recordMessage(UUID playerUuid, String message) {
        if (!configManager.isAntiSpamEnabled()) {
            return;
        }
        lastMessageTime.put(playerUuid, System.currentTimeMillis());
        lastMessageText.put(playerUuid, message);
    }

    public void removePlayer(UUID playerUuid) {
        lastMessageTime.remove(playerUuid);
        lastMessageText.remove(playerUuid);
    }
}
