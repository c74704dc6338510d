package de.velvetro.vxchat.hooks;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/** Asks on every call whether PlaceholderAPI is enabled; without it none of its classes are touched. */
public class PlaceholderAPIHook {

    public boolean isEnabled() {
        return Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI");
    }

    /**
     * Call only after isEnabled is true, so PlaceholderAPI's class is needed only then.
     */
    public String setPlaceholders(Player player, String text) {
        return PlaceholderAPI.setPlaceholders(player, text);
    }
}
