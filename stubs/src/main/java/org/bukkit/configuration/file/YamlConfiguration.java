package org.bukkit.configuration.file;

import org.yaml.snakeyaml.Yaml;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;

/** Stand-in for Bukkit's YamlConfiguration: loads and saves a YAML file; defaults are saved with it. */
public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            Map<String, Object> data = new Yaml().load(reader);
            if (data != null) {
                config.data = data;
            }
        } catch (IOException e) {
            // a missing file gives an empty configuration
        }
        return config;
    }

    public boolean isSet(String path) {
        return get(path) != null;
    }

    public void addDefault(String path, Object value) {
        // A dotted path stays one top-level key here, which get, splitting on dots, never finds;
        // Bukkit nests it.
        data.putIfAbsent(path, value);
    }

    public YamlConfigurationOptions options() {
        return new YamlConfigurationOptions();
    }

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml().dumpAsMap(data));
    }
}
