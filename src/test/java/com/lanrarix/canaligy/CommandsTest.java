/*
 * Tests sub-command dispatch on one host shared by both tests: the usage list sent for a missing
 * or unknown argument, and the matching of an argument by name.
 */
package com.lanrarix.canaligy;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanrarix.canaligy.utils.command.ArgumentExecutor;
import com.lanrarix.canaligy.utils.command.CommandArgument;

import host.Host;

import java.nio.file.Path;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {

    @TempDir
    static Path folder;
    static Host host;

    @BeforeAll
    static void start() throws Exception {
        host = TestHost.start(folder);
    }

    @AfterAll
    static void stop() {
        host.handle("stop");
    }

    @Test
    void coinsAndPepsiWithoutAKnownArgumentSendEachUsage() throws Exception {
        Player player = TestHost.join(host, "Usage");
        host.handle("Usage /coins");
        assertEquals(4, player.getMessages().size());
        host.handle("Usage /pepsi nothing");
        // Messages add up on the same player: four usages from /coins, then five from the
        // arguments of /pepsi, giving 9.
        assertEquals(9, player.getMessages().size());
    }

    @Test
    void anArgumentIsFoundByNameIgnoringCaseWithTheWholeArgs() throws Exception {
        // A one-element array lets the anonymous argument record its args, since a captured local
        // must stay effectively final.
        String[][] given = new String[1][];
        CommandArgument echo = new CommandArgument("echo", "Repeats") {
            @Override
            public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
                given[0] = args;
                return true;
            }

            @Override
            public String getUsage(String label) {
                return "/" + label + " echo";
            }
        };
        Player player = TestHost.join(host, "Echo");
        new ArgumentExecutor(echo).onCommand(player, new Command("coins"), "coins", new String[] {"ECHO", "a", "b"});
        assertArrayEquals(new String[] {"ECHO", "a", "b"}, given[0]);
        // No usage lines were sent, as the match on ECHO returned before the executor's fallback.
        assertEquals(0, player.getMessages().size());
    }
}
