// Stand-in for the Bukkit API: an online player, holding the permissions it joined with.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;

public class Player extends CommandSender {

    private final Set<String> permissions;
    private final Set<Player> hidden = new HashSet<>();

    public Player(String name, Set<String> permissions) {
        super(name);
        this.permissions = permissions;
    }

    public boolean hasPermission(String name) {
        // Only exact names given at join count; a real player also gets defaults, operator rights
        // and child permissions.
        return permissions.contains(name);
    }

    public boolean hasPermission(Permission permission) {
        return hasPermission(permission.getName());
    }

    public void hidePlayer(Player player) {
        if (player != this && hidden.add(player)) {
            System.out.println(getName() + " can no longer see " + player.getName());
        }
    }

    public void showPlayer(Player player) {
        if (hidden.remove(player)) {
            System.out.println(getName() + " can see " + player.getName() + " again");
        }
    }

    public boolean canSee(Player player) {
        return !hidden.contains(player);
    }
}
