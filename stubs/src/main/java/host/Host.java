// The stand-in server's host: loads a plug-in from its plugin.yml into plugins/<name>/ under the
// working folder, enables it, then plays the console lines it reads from standard input.
// It prints what players and the console are sent, each inventory that opens, and the log.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class Host {
    private final Server server;

    public Host(File folder) {
        server = new Server(folder);
        Bukkit.setServer(server);
    }

    public Server getServer() {
        return server;
    }

    public Plugin load(File file) throws Exception {
        Plugin plugin = server.getPluginManager().loadPlugin(file);
        server.getPluginManager().enablePlugin(plugin);
        return plugin;
    }

    /** Plays one console line; false once it was stop. */
    public boolean handle(String line) {
        String text = line.trim();
        String[] words = text.split(" +");
        if (words[0].equals("stop")) {
            server.getPluginManager().disablePlugins();
            return false;
        }
        if (words[0].equals("join")) {
            Player player = new Player(words[1], new Location(server.getWorlds().get(0), 0, 64, 0));
            server.addPlayer(player);
            System.out.println(player.getName() + " joined the game");
            server.getPluginManager().callEvent(new PlayerJoinEvent(player));
        } else if (words[0].equals("console")) {
            server.dispatchCommand(server.getConsoleSender(), text.substring("console".length()));
        } else if (words.length < 2) {
            System.out.println("Unknown console line: " + line);
        } else if (words[1].startsWith("/")) {
            online(words[0]).performCommand(text.substring(text.indexOf('/') + 1));
        } else if (words[0].equals("op")) {
            online(words[1]).setOp(true);
        } else if (words[0].equals("click")) {
            click(online(words[1]), Integer.parseInt(words[2]));
        } else if (words[0].equals("use")) {
            Player player = online(words[1]);
            PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getItemInHand());
            server.getPluginManager().callEvent(event);
            System.out.println("use " + (event.isCancelled() ? "cancelled" : "went through"));
        } else if (words[0].equals("kill")) {
            kill(online(words[1]), EntityType.valueOf(words[2]));
        } else if (words[0].equals("inventory")) {
            System.out.println("[" + words[1] + "] " + online(words[1]).getInventory().describe());
        } else {
            System.out.println("Unknown console line: " + line);
        }
        return true;
    }

    private Player online(String name) {
        Player player = server.getPlayerExact(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private void click(Player player, int slot) {
        Inventory open = player.getOpenInventory();
        if (open == null) {
            throw new IllegalArgumentException(player.getName() + " has no inventory open");
        }
        InventoryClickEvent event = new InventoryClickEvent(player, open, slot);
        server.getPluginManager().callEvent(event);
        System.out.println("click " + (event.isCancelled() ? "cancelled" : "went through"));
    }

    private void kill(Player killer, EntityType type) {
        Location location = killer.getLocation();
        EntityDeathEvent event = new EntityDeathEvent(new LivingEntity(type, location, killer), new ArrayList<>(), 0);
        server.getPluginManager().callEvent(event);
        for (ItemStack drop : event.getDrops()) {
            location.getWorld().dropItemNaturally(location, drop);
        }
        System.out.println(type + " killed by " + killer.getName() + " dropped " + event.getDroppedExp() + " exp");
    }

    public static void main(String[] args) throws Exception {
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        root.addHandler(new StreamHandler(System.out, new SimpleFormatter()) {
            @Override
            public synchronized void publish(LogRecord record) {
                super.publish(record);
                flush();
            }
        });
        Host host = new Host(new File("."));
        host.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        boolean running = true;
        while (running && (line = in.readLine()) != null) {
            try {
                running = line.trim().isEmpty() || host.handle(line);
            } catch (RuntimeException e) {
                System.out.println("Could not play '" + line + "': " + e);
            }
        }
        if (running) {
            host.handle("stop");
        }
        System.exit(0);
    }
}
