// Stand-in for the Bukkit API: timer tasks, run as the stand-in Server advances ticks.
package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    /** Each task with the tick of its first run and its period. */
    private final Map<Runnable, long[]> timers = new LinkedHashMap<>();
    private long now;

    /** Runs task on the ticks delay, delay + period, ... from now. */
    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        timers.put(task, new long[] {now + delay, period});
    }

    public void tick() {
        for (Map.Entry<Runnable, long[]> timer : timers.entrySet()) {
            long first = timer.getValue()[0];
            if (now >= first && (now - first) % timer.getValue()[1] == 0) {
                timer.getKey().run();
            }
        }
        now++;
    }
}
