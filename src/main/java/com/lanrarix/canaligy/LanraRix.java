/*
 * Starts and stops the plug-in and holds the objects the rest of the code reaches through the
 * static get(). onEnable loads the five YAML files first, because the MySQL info reads
 * database.yml and the shop manager reads coins.yml. It then opens the database connection, makes
 * the coins table, loads the shop, and registers the listeners and both commands. onDisable closes
 * the connection. Each getter returns what onEnable made, so all are null before it runs.
 */
package com.lanrarix.canaligy;

import com.lanrarix.canaligy.commands.ShopCommand;
import com.lanrarix.canaligy.commands.coins.CoinsBuyCommand;
import com.lanrarix.canaligy.commands.coins.CoinsHelpCommand;
import com.lanrarix.canaligy.commands.coins.CoinsSettingsCommand;
import com.lanrarix.canaligy.commands.coins.CoinsShopCommand;
import com.lanrarix.canaligy.commands.pepsi.CoinsReloadCommand;
import com.lanrarix.canaligy.commands.pepsi.ConfigReloadCommand;
import com.lanrarix.canaligy.commands.pepsi.DataReloadCommand;
import com.lanrarix.canaligy.commands.pepsi.ItemsReloadCommand;
import com.lanrarix.canaligy.commands.pepsi.MessageReloadCommand;
import com.lanrarix.canaligy.managers.DropHandler;
import com.lanrarix.canaligy.managers.JoinListener;
import com.lanrarix.canaligy.managers.MySQLInfo;
import com.lanrarix.canaligy.managers.MySQLManager;
import com.lanrarix.canaligy.managers.coins.CoinsShopCategoryMenu;
import com.lanrarix.canaligy.managers.coins.CoinsShopManager;
import com.lanrarix.canaligy.rank.RankManager;
import com.lanrarix.canaligy.utils.ConfigFile;
import com.lanrarix.canaligy.utils.command.ArgumentExecutor;
import com.lanrarix.canaligy.utils.item.ItemBuilder;

import org.bukkit.plugin.java.JavaPlugin;

public class LanraRix extends JavaPlugin {

    /**
     * Null until onEnable sets it; code that calls get() relies on it being set there before
     * anything else.
     */
    private static LanraRix instance;

    private ConfigFile realConfig;
    private ConfigFile messageConfig;
    private ConfigFile settingsConfig;
    private ConfigFile coinsConfig;
    private ConfigFile baseConfig;
    private MySQLInfo mySQLInfo;
    private MySQLManager mySQLManager;
    private CoinsShopManager coinsShopManager;

    public static LanraRix get() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;
        realConfig = new ConfigFile(this, "config.yml");
        messageConfig = new ConfigFile(this, "messages.yml");
        settingsConfig = new ConfigFile(this, "settings.yml");
        coinsConfig = new ConfigFile(this, "coins.yml");
        baseConfig = new ConfigFile(this, "database.yml");

        // The connection is opened here through getConnection, which reuses it while it stays
        // valid, and the coins table is made at once if absent.
        mySQLInfo = new MySQLInfo(baseConfig);
        mySQLManager = new MySQLManager();
        mySQLManager.createTable(mySQLInfo.getConnection());

        coinsShopManager = new CoinsShopManager(coinsConfig);
        // Categories and blocks are read into lists only here; later edits to coins.yml take
        // effect after a reload of the file and these two calls again.
        coinsShopManager.loadCategories();
        coinsShopManager.loadBlocks();

        // Not kept in a field, since the constructor stores itself in RankManager's static
        // instance.
        new RankManager(this);
        ItemBuilder.registerGlow();

        getServer().getPluginManager().registerEvents(new JoinListener(this), this);
        getServer().getPluginManager().registerEvents(new CoinsShopCategoryMenu(), this);

        // Both commands must be declared in plugin.yml, as getCommand returns null for an
        // undeclared name; /coins has four arguments, so a bare /coins sends four usage lines.
        getCommand("coins").setExecutor(new ArgumentExecutor(new CoinsBuyCommand(), new CoinsHelpCommand(),
                new CoinsSettingsCommand(), new CoinsShopCommand()));
        getCommand("pepsi").setExecutor(new ArgumentExecutor(new CoinsReloadCommand(), new ConfigReloadCommand(),
                new DataReloadCommand(), new ItemsReloadCommand(), new MessageReloadCommand()));

        new DropHandler(this);
        new ShopCommand(this);
    }

    @Override
    public void onDisable() {
        // Guards a start that failed before the MySQL info was made.
        if (mySQLInfo != null) {
            mySQLInfo.close();
        }
    }

    /** The same file as getRealConfig(), config.yml. */
    @Override
    public ConfigFile getConfig() {
        return realConfig;
    }

    public ConfigFile getRealConfig() {
        return realConfig;
    }

    public ConfigFile getMessageConfig() {
        return messageConfig;
    }

    public ConfigFile getSettingsConfig() {
        return settingsConfig;
    }

    public ConfigFile getCoinsConfig() {
        return coinsConfig;
    }

    /** database.yml: the MySQL host, port, database, username and password. */
    public ConfigFile getBaseConfig() {
        return baseConfig;
    }

    public MySQLInfo getMySQLInfo() {
        return mySQLInfo;
    }

    public MySQLManager getMySQLManager() {
        return mySQLManager;
    }

    public CoinsShopManager getCoinsShopManager() {
        return coinsShopManager;
    }
}
