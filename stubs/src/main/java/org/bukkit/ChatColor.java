package org.bukkit;

/** Stand-in for Bukkit's ChatColor: turns an alternate colour code character into '§'. */
public final class ChatColor {

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        // Keeps the code letter's case; Bukkit lowercases it.
        return textToTranslate.replaceAll("(?i)" + altColorChar + "(?=[0-9a-fk-orx])", "§");
    }
}
