/*
 * Keeps the shared map in step with who is online and applies the spotter flag. On join a player
 * without a record gets a fresh one, visible by default or vanished if they hold
 * vanish.silentjoin, with spotter off in both cases. On quit the record is dropped, and during
 * play a spotter's item pickups are cancelled.
 */
package fr.zalvilor.listeners;

import fr.zalvilor.Vanish;
import fr.zalvilor.utils.VanishPlayer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.permissions.Permission;

public class VanishListeners implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        if (!event.getPlayer().hasPermission(new Permission("vanish.silentjoin"))) {
            // The containsKey guard keeps an existing record instead of overwriting it with
            // defaults.
            if (!Vanish.getCore().vanished.containsKey(event.getPlayer())) {
                VanishPlayer vanishPlayer = new VanishPlayer();
                vanishPlayer.spotter(false);
                vanishPlayer.vanish(false);
                Vanish.getCore().vanished.put(event.getPlayer(), vanishPlayer);
            }
        } else {
            if (!Vanish.getCore().vanished.containsKey(event.getPlayer())) {
                VanishPlayer vanishPlayer = new VanishPlayer();
                vanishPlayer.spotter(false);
                vanishPlayer.vanish(true);
                Vanish.getCore().vanished.put(event.getPlayer(), vanishPlayer);
                // Only silent joiners are told about their state; the stats show vanish on and
                // spotter off.
                event.getPlayer().sendMessage(Vanish.prefix + "You've joined silently");
                Vanish.getCore().sendStats(event.getPlayer(), event.getPlayer());
            }
        }
    }

    @EventHandler
    public void onPickUp(PlayerPickupItemEvent event) {
        if (Vanish.getCore().vanished.containsKey(event.getPlayer())) {
            if (Vanish.getCore().vanished.get(event.getPlayer()).isSpotter()) {
                // A cancelled pickup leaves the item where it is on the ground.
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        if (Vanish.getCore().vanished.containsKey(event.getPlayer())) {
            // Dropping the record stops the map from holding departed players, and a rejoin starts
            // again from the join defaults.
            Vanish.getCore().vanished.remove(event.getPlayer());
        }
    }
}
