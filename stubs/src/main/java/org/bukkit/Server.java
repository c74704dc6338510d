package org.bukkit;

import io.papermc.paper.event.player.AsyncChatEvent;
import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;

/** Stand-in for a Paper server: loads plug-ins by their plugin.yml; players join, chat, run commands and quit. */
public class Server {

    private final File pluginsFolder;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Command getPluginCommand(String name) {
        return commands.get(name);
    }

    public void loadPlugin(ClassLoader loader) throws Exception {
        // Only name, main, version and the commands section of plugin.yml are read; dependencies
        // and load order are ignored here.
        Map<String, Map<String, ?>> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        yml.get("commands").keySet().forEach(command -> commands.put(command, new Command()));
        String name = String.valueOf(yml.get("name"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(String.valueOf(yml.get("main"))).getConstructor().newInstance();
        plugin.init(this, new PluginDescriptionFile(name, String.valueOf(yml.get("version"))), new File(pluginsFolder, name));
        plugins.add(plugin);
        plugin.setEnabled(true);
        pluginManager.enablePlugin(name);
    }

    public Player join(String name, String world, double x, double z, String... permissions) {
        players.put(name, new Player(name, new World(world), new Location(x, 0, z), permissions));
        return players.get(name);
    }

    public void quit(Player player) throws Exception {
        players.remove(player.getName());
        pluginManager.callEvent(new PlayerQuitEvent(player));
    }

    public void chat(Player player, String text) throws Exception {
        if (text.startsWith("/")) {
            String[] args = text.substring(1).split(" ");
            // A command not listed in plugin.yml throws here, where Paper would report an unknown
            // command.
            commands.get(args[0]).execute(player, args[0], Arrays.copyOfRange(args, 1, args.length));
            return;
        }
        Set<Audience> viewers = new LinkedHashSet<>(players.values());
        viewers.add(new Audience() {
            @Override
            public void sendMessage(Component message) {
                System.out.println("[Konsole] " + LegacyComponentSerializer.legacySection().serialize(message));
            }
        });
        AsyncChatEvent event = new AsyncChatEvent(player, Component.text(text), viewers);
        // Fired on the calling thread, unlike Paper, which fires AsyncChatEvent off the main
        // thread.
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            // Nothing here falls back to a default renderer as Paper does, so a listener must set
            // one.
            viewers.forEach(viewer -> viewer.sendMessage(event.renderer().render(player, Component.text(player.getName()), event.message(), viewer)));
        }
    }

    public List<String> tabComplete(Player player, String text) {
        String[] args = text.substring(1).split(" ", -1);
        return commands.get(args[0]).tabComplete(player, args[0], Arrays.copyOfRange(args, 1, args.length));
    }

    /** Arguments: jars to load, or plug-ins to mark as enabled. Input: player actions, one a line. */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        Server server = new Server(new File("plugins"));
        for (String arg : args) {
            if (arg.endsWith(".jar")) {
                server.loadPlugin(new URLClassLoader(new URL[] {new File(arg).toURI().toURL()}, Server.class.getClassLoader()));
            } else {
                server.pluginManager.enablePlugin(arg);
            }
        }
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine();
            String[] words = line.split(" ");
            String rest = line.substring(line.indexOf(' ') + 1);
            switch (words[0]) {
                case "" -> { }
                case "join" -> server.join(words[1], words[2], Double.parseDouble(words[3]), Double.parseDouble(words[4]), Arrays.copyOfRange(words, 5, words.length));
                case "quit" -> server.quit(server.players.get(words[1]));
                case "tab" -> System.out.println(server.tabComplete(server.players.get(words[1]), rest.substring(rest.indexOf(' ') + 1)));
                default -> server.chat(server.players.get(words[0]), rest);
            }
        }
        server.plugins.forEach(plugin -> plugin.setEnabled(false));
        // bStats' thread is no daemon
        System.exit(0);
    }
}
