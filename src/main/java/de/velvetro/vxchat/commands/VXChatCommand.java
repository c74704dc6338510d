/*
 * Handles /vxchat: unless the arguments are exactly the word reload in any letter case, the sender
 * gets a usage line; a sender without vxchat.reload gets a refusal; otherwise the config manager
 * rereads config.yml and a confirmation is sent.
 */
package de.velvetro.vxchat.commands;

import de.velvetro.vxchat.VXChat;

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

import java.util.List;

/** /vxchat reload rereads config.yml; the next message uses the new values. */
public class VXChatCommand implements CommandExecutor, TabCompleter {

    private final VXChat plugin;

    public VXChatCommand(VXChat plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length != 1 || !args[0].equalsIgnoreCase("reload")) {
            send(sender, "&cBenutzung: /" + label + " reload");
        } else if (!sender.hasPermission("vxchat.reload")) {
            send(sender, "&cDazu hast du keine Berechtigung.");
        } else {
            plugin.getConfigManager().loadConfig();
            send(sender, "&aKonfiguration neu geladen.");
        }
        // True in each branch, so Bukkit never adds the usage text from plugin.yml.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Offers reload while the first argument is a case-insensitive prefix of it, such as "RE"
        // or an empty word, and nothing otherwise.
        return args.length == 1 && "reload".startsWith(args[0].toLowerCase()) ? List.of("reload") : List.of();
    }

    private void send(CommandSender sender, String message) {
        sender.sendMessage(LegacyComponentSerializer.legacyAmpersand().deserialize(message));
    }
}
