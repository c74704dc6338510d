package org.bukkit.plugin;

/** Stand-in for Bukkit's PluginDescriptionFile: name and version from plugin.yml. */
public record PluginDescriptionFile(String getName, String getVersion) {
}
