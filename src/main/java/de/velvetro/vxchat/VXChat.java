/*
 * Boots the chat plugin. onEnable builds one ConfigManager, loads it, and hands that same instance
 * to the AntiSpamManager and the ChatListener, so every later read goes through the fields cached
 * by the last load. It also starts bStats metrics, probes PlaceholderAPI, registers the listener
 * and wires the vxchat command. onDisable only logs.
 */
package de.velvetro.vxchat;

import org.bstats.bukkit.Metrics;
import de.velvetro.vxchat.commands.VXChatCommand;
import de.velvetro.vxchat.config.ConfigManager;
import de.velvetro.vxchat.hooks.PlaceholderAPIHook;
import de.velvetro.vxchat.listener.ChatListener;
import de.velvetro.vxchat.manager.AntiSpamManager;

import org.bukkit.plugin.java.JavaPlugin;

public class VXChat extends JavaPlugin {

    private ConfigManager configManager;
    private AntiSpamManager antiSpamManager;
    private PlaceholderAPIHook papiHook;

    @Override
    public void onEnable() {
        getLogger().info("");
        getLogger().info(" __      __ __  __   ____  _             _   ");
        getLogger().info(" \\ \\    / / \\ \\/ /  / ___|| |__   __ _  | |_ ");
        getLogger().info("  \\ \\  / /   \\  /  | |    | '_ \\ / _` | | __|");
        getLogger().info("   \\ \\/ /    /  \\  | |___ | | | | (_| | | |_ ");
        getLogger().info("    \\__/    /_/\\_\\  \\____||_| |_|\\__,_|  \\__|");
        getLogger().info("               v" + getDescription().getVersion());
        getLogger().info("        Brauchst du Hilfe? Discord: ExampleUser akaExampleHelper");
        getLogger().info("");

        // Konfiguration initialisieren
        this.configManager = new ConfigManager(this);
        // This must run before the managers and listener are built. Until it runs, every config
        // getter returns Java defaults (false, 0, null).
        this.configManager.loadConfig();

        // bStats Metriken initialisieren (ERSETZE 0 MIT DEINER ECHTEN ID)
        int pluginId = 0;
        new Metrics(this, pluginId);

        this.antiSpamManager = new AntiSpamManager(configManager);

        // PlaceholderAPI-Hook initialisieren
        this.papiHook = new PlaceholderAPIHook();
        // The listener gets this same hook object and asks it again for each message, so this
        // check only decides whether to log.
        if (papiHook.isEnabled()) {
            getLogger().info("PlaceholderAPI gefunden und eingebunden!");
        }

        // Events registrieren
        getServer().getPluginManager().registerEvents(new ChatListener(configManager, antiSpamManager, papiHook), this);

        // Befehle registrieren
        VXChatCommand commandHandler = new VXChatCommand(this);
        // getCommand returns null when vxchat is not declared in plugin.yml, so that declaration
        // is a precondition here. One handler object serves both execution and tab completion.
        getCommand("vxchat").setExecutor(commandHandler);
        getCommand("vxchat").setTabCompleter(commandHandler);

        getLogger().info("VXChat wurde erfolgreich aktiviert (Performance-Modus).");
    }

    @Override
    public void onDisable() {
        getLogger().info("VXChat wurde deaktiviert.");
    }

    /**
     * Returns the instance shared with the listener and spam manager, so reloading through it
     * changes their behavior at once.
     */
    public ConfigManager getConfigManager() {
        return configManager;
    }
}
