/*
 * Starts the plug-in on a host and checks that each of the five files lands in its data folder,
 * both commands get an ArgumentExecutor, and getConfig gives the same reloaded config.yml.
 */
package com.lanrarix.canaligy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanrarix.canaligy.utils.command.ArgumentExecutor;

import host.Host;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LanraRixTest {

    @TempDir
    Path folder;

    @Test
    void startsFromPluginYmlWithItsFilesCommandsAndOneConfig() throws Exception {
        Host host = TestHost.start(folder);
        try {
            for (String file : new String[] {"config.yml", "messages.yml", "settings.yml", "coins.yml", "database.yml"}) {
                assertTrue(folder.resolve("plugins/LanraRix/" + file).toFile().isFile(), file);
            }
            assertInstanceOf(ArgumentExecutor.class, host.getServer().getPluginCommand("coins").getExecutor());
            assertInstanceOf(ArgumentExecutor.class, host.getServer().getPluginCommand("pepsi").getExecutor());

            TestHost.edit("config.yml", "&6&lInformation", "&eRules");
            LanraRix.get().getRealConfig().reload();
            // The value comes back raw, with its & codes, since getString returns the stored text;
            // it shows the edit only because of the reload.
            assertEquals("&eRules", LanraRix.get().getConfig().getString("information.name"));
        } finally {
            host.handle("stop");
        }
    }
}
