package org.bukkit.configuration.file;

/** Stand-in for Bukkit's YamlConfigurationOptions. */
public class YamlConfigurationOptions {

    /**
     * Ignored here; Bukkit writes the header on save.
     */
    public YamlConfigurationOptions header(String header) {
        return this;
    }

    public YamlConfigurationOptions copyDefaults(boolean copyDefaults) {
        return this;
    }
}
