package com.lanrarix.canaligy;

import host.Host;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Starts the stand-in host in a folder with the plug-in built in target/classes, after stand-in
 * plug-ins named as their classes; and reads and sets rows of the coins table.
 */
public final class TestHost {

    private TestHost() {
    }

    @SafeVarargs
    public static Host start(Path folder, Class<? extends JavaPlugin>... standIns) throws Exception {
        Host host = new Host(folder.toFile());
        for (Class<? extends JavaPlugin> standIn : standIns) {
            Path dir = Files.createDirectories(folder.resolve("stand-ins").resolve(standIn.getSimpleName()));
            Files.write(dir.resolve("plugin.yml"), ("name: " + standIn.getSimpleName() + "\nmain: " + standIn.getName()
                    + "\nversion: '1'\n").getBytes(StandardCharsets.UTF_8));
            host.load(dir.toFile());
        }
        host.load(new File("target/classes"));
        return host;
    }

    /** Joins the player, without any row he had from an earlier run. */
    static Player join(Host host, String name) throws Exception {
        sql("DELETE FROM coins WHERE uuid = ?", new Player(name, null).getUniqueId().toString());
        host.handle("join " + name);
        return host.getServer().getPlayerExact(name);
    }

    /** The coins of each row of his. */
    static List<Integer> coins(UUID uuid) throws Exception {
        Connection connection = LanraRix.get().getMySQLInfo().getConnection();
        try (PreparedStatement statement = connection.prepareStatement("SELECT coins FROM coins WHERE uuid = ?")) {
            statement.setString(1, uuid.toString());
            List<Integer> coins = new ArrayList<>();
            try (ResultSet result = statement.executeQuery()) {
                while (result.next()) {
                    coins.add(result.getInt(1));
                }
            }
            return coins;
        }
    }

    static void setCoins(UUID uuid, int coins) throws Exception {
        sql("UPDATE coins SET coins = ? WHERE uuid = ?", coins, uuid.toString());
    }

    private static void sql(String sql, Object... values) throws Exception {
        try (PreparedStatement statement = LanraRix.get().getMySQLInfo().getConnection().prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                statement.setObject(i + 1, values[i]);
            }
            statement.executeUpdate();
        }
    }

    /** Replaces text in a file of the plug-in's data folder. */
    static void edit(String file, String from, String to) throws Exception {
        Path path = LanraRix.get().getDataFolder().toPath().resolve(file);
        String text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        Files.write(path, text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }
}
