// Stand-in for a Bukkit server: loads the plug-in jars in ./plugins and reads console lines from
// standard input (see README), printing what each player is sent and who stops or starts seeing whom.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    final PluginManager pluginManager = new PluginManager();
    final BukkitScheduler scheduler = new BukkitScheduler();
    /** Online players by lower-case name. */
    final Map<String, Player> players = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final CommandSender console = new CommandSender("Console");

    public Server() {
        // Each new Server replaces the static instance, which the tests rely on; the real
        // Bukkit.setServer refuses to set the server a second time.
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        Server server = new Server();
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && server.handle(line)) {
        }
        for (JavaPlugin plugin : server.plugins) {
            plugin.onDisable();
        }
    }

    public void load(ClassLoader loader) throws ReflectiveOperationException {
        plugins.add(JavaPlugin.load(loader));
    }

    /** Carries out one console line; false on stop. */
    public boolean handle(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split("\\s+");
        String[] rest = Arrays.copyOfRange(words, Math.min(2, words.length), words.length);
        if (words[0].equals("stop")) {
            return false;
        } else if (words[0].equals("tick")) {
            // Time moves only when a tick line is read, twenty ticks by default; a real server
            // advances ticks by itself, about twenty a second.
            for (int tick = words.length > 1 ? Integer.parseInt(words[1]) : 20; tick > 0; tick--) {
                scheduler.tick();
            }
        } else if (words[0].equals("join") && words.length > 1) {
            // Permissions are just the words after the name on the join line; a real server works
            // them out from operator status and permission settings.
            Player player = new Player(words[1], new HashSet<>(Arrays.asList(rest)));
            players.put(player.getName().toLowerCase(), player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (words[0].matches("quit|pickup") && words.length > 1) {
            Player player = online(words[1]);
            if (player != null && words[0].equals("quit")) {
                pluginManager.callEvent(new PlayerQuitEvent(player));
                players.remove(player.getName().toLowerCase());
            } else if (player != null) {
                PlayerPickupItemEvent event = new PlayerPickupItemEvent(player);
                pluginManager.callEvent(event);
                System.out.println(player.getName() + (event.isCancelled() ? "'s pickup was cancelled" : " picked up the item"));
            }
        } else if (words.length > 1 && words[1].startsWith("/")) {
            Player player = online(words[0]);
            if (player != null) {
                dispatch(player, words[1].substring(1), rest);
            }
        } else if (!words[0].isEmpty()) {
            dispatch(console, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
        return true;
    }

    private Player online(String name) {
        Player player = Bukkit.getPlayer(name);
        if (player == null) {
            System.out.println(name + " is not online");
        }
        return player;
    }

    private void dispatch(CommandSender sender, String label, String[] args) {
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(label.toLowerCase());
            if (command != null) {
                command.execute(sender, label, args);
                return;
            }
        }
        System.out.println("Unknown command");
    }
}
