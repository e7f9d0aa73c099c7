/*
 * Drives the Vanish plug-in end to end through the stub Server: each test builds a fresh Server,
 * loads the plug-in from the test class path and captures standard output. The type helper feeds
 * console lines to Server.handle and returns exactly what they printed, so assertions compare the
 * literal messages players receive, each shaped as "[Name] " plus text. Visibility is read back
 * through Player.canSee, and hiding only changes after a "tick" line lets the scheduler run the
 * plug-in's task. Permissions are the words after the player's name on a join line.
 */
package fr.zalvilor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Loads the plug-in from its plugin.yml into the stand-in server and types console lines at it. */
class VanishTest {

    /**
     * Kept so restore can put the real stream back; without it later tests and the test runner
     * would keep printing into the buffer.
     */
    private final PrintStream stdout = System.out;
    /**
     * Collects every println of the stub senders, players and server; type resets it so each
     * result covers only its own lines.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void load() throws Exception {
        // Autoflush makes each println reach the buffer before it is read, and UTF-8 matches the
        // decoding in type, which matters for the § characters in messages.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        // A new Server per test becomes the static server behind Bukkit, so Bukkit.getPlayer only
        // finds this test's players.
        server = new Server();
        server.load(VanishTest.class.getClassLoader());
    }

    @AfterEach
    void restore() {
        System.setOut(stdout);
    }

    /** What the server printed for these console lines. */
    private String type(String... lines) throws Exception {
        // Drops output of earlier calls, such as messages printed while other players joined, so
        // only these lines' output is compared.
        printed.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return new String(printed.toByteArray(), "UTF-8");
    }

    private static boolean sees(String viewer, String seen) {
        // Both names must be online: Bukkit.getPlayer gives null for an unknown name and the call
        // would then throw.
        return Bukkit.getPlayer(viewer).canSee(Bukkit.getPlayer(seen));
    }

    private static String told(String name, String message) {
        // Reproduces exactly what sendMessage prints for a player, e.g. told("Bob", "x") is "[Bob]
        // " + prefix + "x" and a newline.
        return "[" + name + "] " + Vanish.prefix + message + "\n";
    }

    @Test
    void silentJoinStartsVanishedAndIsHiddenFromPlayersWithoutCanSee() throws Exception {
        // Only Alice's silent join prints anything; Bob and Carol join without output.
        assertEquals(told("Alice", "You've joined silently") + "[Alice] §7§lVanish : §2§l[On]\n[Alice] §7§lSpotter : §4§l[Off]\n",
                type("join Alice vanish.silentjoin", "join Bob", "join Carol vanish.cansee"));
        // One tick line runs twenty scheduler ticks, which here is enough for the plug-in's
        // repeating task to apply the hiding.
        type("tick");
        assertFalse(sees("Bob", "Alice"));
        assertTrue(sees("Carol", "Alice"));
    }

    @Test
    void plainJoinIsVisibleWithBothStatesOff() throws Exception {
        type("join Alice vanish.active.use", "join Bob", "tick");
        assertTrue(sees("Bob", "Alice"));
        assertEquals(told("Alice", "Your actives capacities :") + "[Alice] §7§lVanish : §4§l[Off]\n[Alice] §7§lSpotter : §4§l[Off]\n",
                type("Alice /active"));
    }

    @Test
    void vanishHidesOnTheTasksNextRunAndVanishAgainShows() throws Exception {
        type("join Alice vanish.use", "join Bob");
        assertEquals(told("Alice", "You are now §linvisible"), type("Alice /vanish"));
        // Right after the command Bob still sees Alice: the command only records the state and the
        // hiding waits for the task.
        assertTrue(sees("Bob", "Alice"));
        type("tick");
        assertFalse(sees("Bob", "Alice"));
        assertEquals(told("Alice", "You are now §lvisible"), type("Alice /vanish"));
        type("tick");
        assertTrue(sees("Bob", "Alice"));
    }

    @Test
    void vanishOtherTogglesTheTargetAndTellsBoth() throws Exception {
        type("join Alice vanish.vanishother", "join Bob");
        // The sender's confirmation is printed before the target's notice.
        assertEquals(told("Alice", "§C§lBob§r§7is now §linvisible") + told("Bob", "You are now §linvisible"), type("Alice /vanish Bob"));
        type("tick");
        assertFalse(sees("Alice", "Bob"));
    }

    @Test
    void spotterCancelsPickupsUntilToggledOff() throws Exception {
        type("join Alice vanish.spotter.use");
        assertEquals(told("Alice", "Now you can't collect items") + "Alice's pickup was cancelled\n",
                type("Alice /spotter", "pickup Alice"));
        assertEquals(told("Alice", "Now you can collect items") + "Alice picked up the item\n",
                type("Alice /spotter", "pickup Alice"));
    }

    @Test
    void spotterOtherTogglesTheTargetAndTellsBoth() throws Exception {
        type("join Alice vanish.spotother", "join Bob");
        assertEquals(told("Alice", "Now §C§lBob§r§7can't collect items") + told("Bob", "Now you can't collect items")
                + "Bob's pickup was cancelled\n", type("Alice /spotter Bob", "pickup Bob"));
    }

    @Test
    void activeOtherShowsTheTargetsStates() throws Exception {
        type("join Alice vanish.activeother", "join Bob vanish.silentjoin");
        assertEquals(told("Alice", "Bob actives capacities :") + "[Alice] §7§lVanish : §2§l[On]\n[Alice] §7§lSpotter : §4§l[Off]\n",
                type("Alice /active Bob"));
    }

    @Test
    void quitDropsThePlayersEntry() throws Exception {
        type("join Alice vanish.silentjoin");
        Player alice = Bukkit.getPlayer("Alice");
        type("quit Alice");
        // The Player object is fetched before quitting because Bukkit.getPlayer returns null once
        // the player is removed.
        assertFalse(Vanish.getCore().vanished.containsKey(alice));
    }

    @Test
    void onlyPlayersCanUseTheCommands() throws Exception {
        String onlyPlayers = "[Console] Only a player can perform this command !\n";
        // Lines without a slash word are run as commands by the console sender, so the words after
        // the label become the arguments.
        assertEquals(onlyPlayers + onlyPlayers + onlyPlayers, type("vanish", "spotter Bob", "active"));
    }

    @Test
    void withoutPermissionEachCommandRefusesAndOnlyActiveShowsItsUsage() throws Exception {
        type("join Alice", "join Bob");
        String refused = told("Alice", "You are not permitted to do that !");
        assertEquals(refused + refused + refused + refused,
                type("Alice /vanish", "Alice /vanish Bob", "Alice /spotter", "Alice /spotter Bob"));
        // Only /active returns false when refused, which makes PluginCommand.execute add the usage
        // line; the other commands return true.
        assertEquals(refused + "[Alice] /active [player]\n" + refused + "[Alice] /active [player]\n",
                type("Alice /active", "Alice /active Bob"));
    }

    @Test
    void vanishStarGrantsEachCommandAndAnOfflineTargetIsReported() throws Exception {
        type("join Alice vanish.*");
        String offline = told("Alice", "The target player is offline");
        assertEquals(told("Alice", "You are now §linvisible") + told("Alice", "Now you can't collect items")
                + told("Alice", "Your actives capacities :") + "[Alice] §7§lVanish : §2§l[On]\n[Alice] §7§lSpotter : §2§l[On]\n",
                type("Alice /vanish", "Alice /spotter", "Alice /active"));
        // For an offline target /vanish and /spotter only report it, while /active also returns
        // false and prints its usage.
        assertEquals(offline + offline + offline + "[Alice] /active [player]\n",
                type("Alice /vanish Nobody", "Alice /spotter Nobody", "Alice /active Nobody"));
    }

    @Test
    void twoArgumentsAreIgnoredExceptActiveShowsItsUsage() throws Exception {
        type("join Alice vanish.*");
        // With two arguments /vanish and /spotter print nothing at all; only /active prints its
        // usage.
        assertEquals("[Alice] /active [player]\n", type("Alice /vanish a b", "Alice /spotter a b", "Alice /active a b"));
    }
}
