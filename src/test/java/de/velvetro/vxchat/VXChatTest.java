/*
 * Drives the plug-in through the stub server in a fresh temporary plugins folder. start loads it
 * with an optional config.yml and joins three players, and each test then chats or runs commands
 * and compares the '§'-coded lines every player received. Calling start again inside a test
 * replaces the server with one using the new config.
 */
package de.velvetro.vxchat;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class VXChatTest {

    @TempDir
    File plugins;
    Server server;
    Player alice, bob, carl;

    /** config: config.yml, null for the bundled one. Only alice may use colours, reload and spam. */
    void start(String config) throws Exception {
        if (config != null) {
            new File(plugins, "VXChat").mkdirs();
            Files.writeString(new File(plugins, "VXChat/config.yml").toPath(), config);
        }
        server = new Server(plugins);
        server.loadPlugin(getClass().getClassLoader());
        // bob is 20 blocks from alice and carl 500, all in one world, so bob hears alice's local
        // chat while carl hears neither.
        alice = server.join("alice", "world", 0, 0, "vxchat.color", "vxchat.reload", "vxchat.bypass.spam");
        bob = server.join("bob", "world", 20, 0);
        carl = server.join("carl", "world", 500, 0);
    }

    @Test
    void enableWritesConfigs() throws Exception {
        start(null);
        assertTrue(new File(plugins, "VXChat/config.yml").exists() && new File(plugins, "bStats/config.yml").exists());
    }

    @Test
    void formatAndPlaceholders() throws Exception {
        start("local-chat:\n  enabled: false");
        server.chat(bob, "hi");
        // With local chat off, carl gets bob's line though he is 500 blocks away.
        assertEquals(List.of("§8[§7Global§8] §fbob §8» §rhi"), carl.received);
        start("local-chat:\n  format: '%player_name% %player_world% {message}'");
        server.chat(alice, "a");
        server.getPluginManager().enablePlugin("PlaceholderAPI");
        server.chat(alice, "b");
        // PlaceholderAPI counts only once it is marked enabled, so the first line keeps its
        // placeholders and the second has them filled.
        assertEquals(List.of("%player_name% %player_world% a", "alice world b"), bob.received);
    }

    @Test
    void localChatAndColours() throws Exception {
        start(null);
        Player dave = server.join("dave", "nether", 0, 0);
        server.chat(alice, "&chi");
        server.chat(carl, "&chi");
        assertEquals(List.of("§8[§aLokal§8] §falice §8» §chi"), bob.received);
        // Without vxchat.color, carl's &c stays literal; with no one in range he gets the notice
        // first but still sees his own line, and dave in another world gets nothing.
        assertEquals(List.of("§cEs ist niemand in der Nähe, der dich hören kann.", "§8[§aLokal§8] §fcarl §8» §r&chi"), carl.received);
        assertEquals(List.of(), dave.received);
        start("local-chat:\n  no-players-nearby: ''");
        server.chat(carl, "hi");
        assertEquals(1, carl.received.size());
    }

    @Test
    void antiSpamAndQuit() throws Exception {
        start(null);
        server.chat(bob, "a");
        server.chat(bob, "b");
        // bob's second message within the delay is refused with the wait notice.
        assertTrue(bob.received.get(1).endsWith("Warte noch 3 Sekunden."));
        server.quit(bob);
        server.chat(server.join("bob", "world", 20, 0), "b");
        server.chat(alice, "a");
        server.chat(alice, "a");
        // alice holds vxchat.bypass.spam, so neither identical a is refused.
        assertEquals(4, alice.received.size());
        start("anti-spam:\n  delay-seconds: 0");
        server.chat(bob, "A");
        server.chat(bob, "a");
        // With no delay, a after A is still refused as a repeat, so the check ignores letter case.
        assertTrue(bob.received.get(1).contains("wiederhole nicht"));
    }

    @Test
    void reloadCommand() throws Exception {
        start(null);
        Files.writeString(new File(plugins, "VXChat/config.yml").toPath(), "local-chat:\n  enabled: false");
        server.chat(alice, "/vxchat");
        server.chat(bob, "/vxchat reload");
        server.chat(alice, "a");
        server.chat(alice, "/vxchat reload");
        server.chat(alice, "b");
        // config.yml was rewritten after start, so a stays local until alice's reload and b then
        // goes out globally, while bob's reload is refused.
        assertEquals(List.of("§cBenutzung: /vxchat reload", "§8[§aLokal§8] §falice §8» §ra", "§aKonfiguration neu geladen."), alice.received.subList(0, 3));
        assertEquals("§cDazu hast du keine Berechtigung.", bob.received.get(0));
        assertEquals(List.of("§8[§7Global§8] §falice §8» §rb"), carl.received);
        assertEquals(List.of("reload"), server.tabComplete(alice, "/vxchat re"));
    }
}
