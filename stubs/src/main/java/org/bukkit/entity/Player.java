// Stand-in for an online player: he keeps what he is sent (and it is printed), his operator flag,
// and his commands go to the server; sounds, effects, exp and potions given to him are printed.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;

public class Player extends HumanEntity implements CommandSender, OfflinePlayer {
    private final UUID uniqueId;
    private final List<String> messages = new ArrayList<>();
    private boolean op;

    /** A player of an offline-mode server: his UUID comes from his name. */
    public Player(String name, Location location) {
        super(EntityType.PLAYER, location, name);
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + getName() + "] " + message);
    }

    public List<String> getMessages() {
        return messages;
    }

    @Override
    public boolean hasPermission(String name) {
        return op;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean value) {
        op = value;
    }

    public boolean performCommand(String command) {
        return Bukkit.getServer().dispatchCommand(this, command);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[" + getName() + "] hears " + sound + " at " + location);
    }

    public void playEffect(Location location, Effect effect, int data) {
        System.out.println("[" + getName() + "] sees " + effect + " at " + location);
    }

    public void giveExp(int amount) {
        System.out.println("[" + getName() + "] gets " + amount + " exp");
    }

    public boolean addPotionEffect(PotionEffect effect) {
        System.out.println("[" + getName() + "] gets " + effect);
        return true;
    }
}
