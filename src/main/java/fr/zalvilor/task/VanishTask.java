/*
 * Reapplies visibility for each tracked online player on every run: a vanished player is hidden
 * from viewers without vanish.cansee and shown to viewers with it, while a visible player is shown
 * to everyone. Players with no record are skipped, so their visibility is left as it is.
 */
package fr.zalvilor.task;

import fr.zalvilor.Vanish;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class VanishTask extends BukkitRunnable implements Runnable {
	
	private List<Player> seener = new ArrayList<>();
	private List<Player> tohide = new ArrayList<>();
	
	@Override
	public void run() {
		for(Player player : Bukkit.getOnlinePlayers()) {
			if(Vanish.getCore().vanished.containsKey(player)) {
				if(Vanish.getCore().vanished.get(player).isVanished()) {
					// The viewer loop also includes the vanished player.
					for(Player viewer : Bukkit.getOnlinePlayers()) {
						if(!viewer.hasPermission("vanish.cansee")) {
							viewer.hidePlayer(player);
						}else {
							viewer.showPlayer(player);
						}
					}
				}else {
					for(Player viewer : Bukkit.getOnlinePlayers()) {
						viewer.showPlayer(player);
					}
				}
			}
		}
	}

}
