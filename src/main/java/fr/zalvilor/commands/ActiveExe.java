/*
 * Reports vanish and spotter flags: with no argument for the sender, with one online player's name
 * for that player, each case behind its own permission or vanish.*. Console senders get a
 * player-only message instead.
 */
package fr.zalvilor.commands;

import fr.zalvilor.Vanish;
import fr.zalvilor.utils.Message;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ActiveExe implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(Message.OPL.getMessage());
			return true;
		}
		
		Player player = (Player) sender;
		
		if(args.length == 0) {
			if(player.hasPermission("vanish.active.use") || player.hasPermission("vanish.*")) {
				player.sendMessage(Vanish.prefix + "Your actives capacities :");
				Vanish.getCore().sendStats(player, player);
			}else {
				player.sendMessage(Vanish.prefix + Message.PERM.getMessage());
				// Returning false makes Bukkit also send the command's usage text, unlike the
				// other two executors, which return true on every path.
				return false;
			}
		}else if(args.length == 1) {
			// The name is resolved before the permission check; null means no matching online
			// player.
			Player target = Bukkit.getPlayer(args[0]);
			if(player.hasPermission("vanish.activeother") || player.hasPermission("vanish.*")) {
				if(target != null) {
					player.sendMessage(Vanish.prefix + target.getName() + " actives capacities :");
					Vanish.getCore().sendStats(target, player);
				}else {
					player.sendMessage(Vanish.prefix + "The target player is offline");
					return false;
				}
			}else {
				player.sendMessage(Vanish.prefix + Message.PERM.getMessage());
				return false;
			}
		}else {
			// Two or more arguments are rejected with the usage text.
			return false;
		}
		
		return true;
	}

}
