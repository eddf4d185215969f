package com.lanrarix.canaligy.managers;

import com.lanrarix.canaligy.utils.ConfigFile;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * The MySQL connection, made from database.yml's host, port, database, username and password.
 */
public class MySQLInfo {

    private final ConfigFile config;
    private Connection connection;

    public MySQLInfo(ConfigFile config) {
        this.config = config;
    }

    /** The open connection; opened again when it was closed or lost. */
    public Connection getConnection() {
        try {
            if (connection == null || !connection.isValid(2)) {
                connection = DriverManager.getConnection("jdbc:mysql://" + config.getString("host") + ":"
                        + config.getInt("port") + "/" + config.getString("database"),
                        config.getString("username"), config.getString("password"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return connection;
    }

    public void close() {
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
