package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

/** Stand-in for Bukkit's Plugin. */
public interface Plugin {

    File getDataFolder();

    PluginDescriptionFile getDescription();

    Logger getLogger();

    boolean isEnabled();
}
