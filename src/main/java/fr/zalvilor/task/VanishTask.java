package fr.zalvilor.task;

import fr.zalvilor.Vanish;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Reapplies visibility for every tracked online player on each run. Changes to vanish state or to
 * vanish.cansee therefore take effect on the next run.
 */
public class VanishTask extends BukkitRunnable implements Runnable {
	
	private List<Player> seener = new ArrayList<>();
	private List<Player> tohide = new ArrayList<>();
	
	@Override
	public void run() {
		for(Player players : Bukkit.getOnlinePlayers()) {
			if(Vanish.getCore().vanished.containsKey(players)) {
				if(Vanish.getCore().vanished.get(players).isVanished()) {
					for(Player playerws : Bukkit.getOnlinePlayers()) {
						if(!playerws.hasPermission("vanish.cansee")) {
							playerws.hidePlayer(players);
						}else {
							playerws.showPlayer(players);
						}
					}
				}else {
					// Showing to everyone undoes earlier hides once a player is no longer
					// vanished.
					for(Player playerws : Bukkit.getOnlinePlayers()) {
						playerws.showPlayer(players);
					}
				}
			}
		}
	}

}
