/*
 * Plugin entry point: on enable it stores itself as a static instance, registers the join, pickup
 * and quit listener, starts a repeating visibility task and binds three command executors. The
 * public vanished map is the state every other class reads and toggles; the listener adds entries
 * on join and removes them on quit, so commands find records only for players who are online.
 */
package fr.zalvilor;

import fr.zalvilor.commands.ActiveExe;
import fr.zalvilor.commands.SpotterExe;
import fr.zalvilor.commands.VanishExe;
import fr.zalvilor.listeners.VanishListeners;
import fr.zalvilor.task.VanishTask;
import fr.zalvilor.utils.VanishPlayer;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Vanish extends JavaPlugin {
	
	/**
	 * Assigned in onEnable, so getCore returns null until the plugin has been enabled.
	 */
	private static Vanish core;
	public static String prefix = "§c§lVanish+ §7» ";
	public Map<Player, VanishPlayer> vanished = new HashMap<>();
	
	@Override
	public void onEnable() {
		core = this;
		Bukkit.getPluginManager().registerEvents(new VanishListeners(), this);
		// Delay 0 and period 20 ticks, so visibility is reapplied about once a second on a server
		// running 20 ticks per second.
		Bukkit.getScheduler().runTaskTimer(this, new VanishTask(), 0, 20);
		getCommand("vanish").setExecutor(new VanishExe());
		getCommand("spotter").setExecutor(new SpotterExe());
		getCommand("active").setExecutor(new ActiveExe());
		
		getLogger().info("-------------");
		getLogger().info("| Vanish on |");
		getLogger().info("-------------");
	}
	
	@Override
	public void onDisable() {
		getLogger().info("--------------");
		getLogger().info("| Vanish off |");
		getLogger().info("--------------");
	}
	
	public static Vanish getCore() {
		return core;
	}
	
	/**
	 * Sends the asker one line per flag; if the player has no record it returns silently, and the
	 * asker sees only the header line the caller sent first.
	 */
	public void sendStats(Player player, Player asker) {
		final String on = "§2§l[On]";
		final String off = "§4§l[Off]";
		
		if(!vanished.containsKey(player)) {
			return;
		}
		
		VanishPlayer data = vanished.get(player);
		
		if(data.isVanished()) {
			asker.sendMessage("§7§lVanish : " + on);
		}else {
			asker.sendMessage("§7§lVanish : " + off);
		}
		
		if(data.isSpotter()) {
			asker.sendMessage("§7§lSpotter : " + on);
		}else {
			asker.sendMessage("§7§lSpotter : " + off);
		}
	}
}
