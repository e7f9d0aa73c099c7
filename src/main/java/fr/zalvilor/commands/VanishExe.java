/*
 * Toggles the vanished flag for the sender or for a named online player, mirroring the spotter
 * command's permission checks and messages. The flag only changes stored state; the repeating
 * visibility task reads it and hides or shows the player on its next run, so the change can take
 * up to one period to appear. Every path returns true.
 */
package fr.zalvilor.commands;

import fr.zalvilor.Vanish;
import fr.zalvilor.utils.Message;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class VanishExe implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(Message.OPL.getMessage());
			return true;
		}
		
		Player player = (Player) sender;
		
		if(args.length == 0) {
			if(player.hasPermission("vanish.use") || player.hasPermission("vanish.*")) {
				// Players with no record in the shared map get the error message instead of a
				// toggle.
				if(Vanish.getCore().vanished.containsKey(player)) {
					if(Vanish.getCore().vanished.get(player).isVanished()) {
						Vanish.getCore().vanished.get(player).vanish(false);
						player.sendMessage(Vanish.prefix + Message.UNVANISH.getMessage());
					}else {
						Vanish.getCore().vanished.get(player).vanish(true);
						player.sendMessage(Vanish.prefix + Message.VANISH.getMessage());
					}
				}else {
					player.sendMessage(Vanish.prefix + Message.ERROR.getMessage());
					return true;
				}
			}else {
				player.sendMessage(Vanish.prefix + Message.PERM.getMessage());
				return true;
			}
		}else if(args.length == 1) {
			Player target = Bukkit.getPlayer(args[0]);
			if(player.hasPermission("vanish.vanishother") || player.hasPermission("vanish.*")) {
				if(target != null) {
					if(Vanish.getCore().vanished.containsKey(target)) {
						// Example: the target is vanished, so the flag is cleared, the sender is
						// told the target is visible and the target gets the unvanish message.
						if(Vanish.getCore().vanished.get(target).isVanished()) {
							Vanish.getCore().vanished.get(target).vanish(false);
							player.sendMessage(Vanish.prefix + "§C§l" + target.getName() + "§r§7is now §lvisible");
							target.sendMessage(Vanish.prefix + Message.UNVANISH.getMessage());
						}else {
							Vanish.getCore().vanished.get(target).vanish(true);
							player.sendMessage(Vanish.prefix + "§C§l" + target.getName() + "§r§7is now §linvisible");
							target.sendMessage(Vanish.prefix + Message.VANISH.getMessage());
						}
					}else {
						target.sendMessage(Vanish.prefix + Message.ERROR.getMessage());
					}
				}else {
					player.sendMessage(Vanish.prefix + "The target player is offline");
				}
			}else {
				player.sendMessage(Vanish.prefix + Message.PERM.getMessage());
				return true;
			}
			return true;
		}else {
			// Two or more arguments end the command with no message.
			return true;
		}
		
		return true;
	}

}
