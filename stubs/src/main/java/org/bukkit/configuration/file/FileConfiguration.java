package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Bukkit's FileConfiguration: values read from YAML by dotted paths. */
public class FileConfiguration {

    protected Map<String, Object> data = new LinkedHashMap<>();

    /**
     * Reads only the loaded data; Bukkit also falls back to values given by addDefault.
     */
    protected Object get(String path) {
        Object value = data;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map<?, ?> map)) {
                return null;
            }
            value = map.get(key);
        }
        return value;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value != null ? value.toString() : def;
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number value ? value.intValue() : def;
    }
}
