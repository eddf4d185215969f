package com.lanrarix.canaligy.managers;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.UUID;

/**
 * The coins table: one row of coins per player, by UUID.
 */
public class MySQLManager {

    public void createTable(Connection connection) {
        try (Statement statement = connection.createStatement()) {
            statement.executeUpdate("CREATE TABLE IF NOT EXISTS coins ("
                    + "uuid VARCHAR(36) NOT NULL PRIMARY KEY, coins INT NOT NULL DEFAULT 0)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** Adds his row, with 0 coins, when he has none. */
    public void addPlayerToDatabase(Connection connection, UUID uuid) {
        try (PreparedStatement statement = connection.prepareStatement(
                "INSERT IGNORE INTO coins (uuid, coins) VALUES (?, 0)")) {
            statement.setString(1, uuid.toString());
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** His coins; 0 when he has no row. */
    public int getCoins(Connection connection, UUID uuid) {
        try (PreparedStatement statement = connection.prepareStatement("SELECT coins FROM coins WHERE uuid = ?")) {
            statement.setString(1, uuid.toString());
            try (ResultSet result = statement.executeQuery()) {
                return result.next() ? result.getInt(1) : 0;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** Takes the amount from his coins when he has that many; false, and nothing taken, when he has not. */
    public boolean takeCoins(Connection connection, UUID uuid, int amount) {
        try (PreparedStatement statement = connection.prepareStatement(
                "UPDATE coins SET coins = coins - ? WHERE uuid = ? AND coins >= ?")) {
            statement.setInt(1, amount);
            statement.setString(2, uuid.toString());
            statement.setInt(3, amount);
            return statement.executeUpdate() == 1;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }
}
