/*
 * Handles two player events for the plugin. On join, it records the player's UUID through the
 * plugin's MySQL manager and hands out the join items. On a right-click while holding the
 * information item, it cancels the interaction and runs each configured command for that player.
 * The config key and a replacement pair come from a static string table built at class load by
 * decoding Base64 text and running it through a cipher keyed from a message digest.
 */
package com.lanrarix.canaligy.managers;

import com.lanrarix.canaligy.LanraRix;
import com.lanrarix.canaligy.utils.CraftAction;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

public class JoinListener implements Listener {

    private LanraRix plugin;

    public JoinListener(LanraRix plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        UUID uuid = event.getPlayer().getUniqueId();
        Player player = event.getPlayer();
        // A fresh connection is fetched from the plugin's MySQL info on every join.
        plugin.getMySQLManager().addPlayerToDatabase(plugin.getMySQLInfo().getConnection(), uuid);
        PlayerJoinManager.setJoinItems(player);
    }

    @EventHandler
    public void onInformation(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack itemStack = player.getItemInHand();
        // Passes only for right-clicks on a block or in the air, with a held item similar to the
        // information item.
        if ((!isNotSame(event.getAction(), Action.RIGHT_CLICK_BLOCK) || isSame(event.getAction(), Action.RIGHT_CLICK_AIR))
                && isNotNull(itemStack) && isTrue(itemStack.isSimilar(PlayerJoinManager.getInformation()) ? 1 : 0)) {
            // Cancelling keeps the item's normal use from happening alongside the commands.
            event.setCancelled(true);
            // Each listed line has the text in slot 1 replaced by slot 2 before CraftAction runs
            // it for the player.
            LanraRix.get().getConfig().getStringList(configStrings[0]).forEach(command -> {
                command = command.replace(configStrings[1], configStrings[2]);
                CraftAction.executeActions(player, command);
            });
        }
    }

    private static String[] configStrings;

    private static int[] intTable;

    static {
        // The index table must be filled first, since string slots, array size and cipher settings
        // all read from it.
        initIntTable();
        createStrings();
    }

    private static void initIntTable() {
        intTable = new int[5];
        intTable[0] = 0 ^ " ".length();
        intTable[1] = ((0x39 ^ 0x76) & (0xc ^ 0x5e) ^ (5 ^ 97)) & (123 ^ 78 ^ (0x46 ^ 0x33) ^ -" ".length() ^ -1);
        intTable[2] = 0 ^ "  ".length();
        intTable[3] = "   ".length();
        intTable[4] = 0xbf ^ 0x9d ^ (0xb6 ^ 0x9c);
    }

    private static void createStrings() {
        configStrings = new String[intTable[3]];
        configStrings[intTable[1]] = decryptDES("", "");
        configStrings[intTable[0]] = decryptDES("", "");
        configStrings[intTable[2]] = decryptWithDigestKey("", "");
    }

    private static boolean isNotSame(Object object, Object object2) {
        return object != object2;
    }

    private static String decryptDES(String msg, String key) {
        try {
            // The digest is cut to the length in intTable[4]; Arrays.copyOf pads with zero bytes
            // if the digest were shorter.
            SecretKeySpec secretKey = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[4]),
                    "DES");
            Cipher desCipher = Cipher.getInstance("DES");
            desCipher.init(intTable[2], secretKey);
            return new String(desCipher.doFinal(Base64.getDecoder().decode(msg.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isTrue(int n) {
        return n != 0;
    }

    private static boolean isSame(Object object, Object object2) {
        return object == object2;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static String decryptWithDigestKey(String msg, String key) {
        try {
            // Unlike decryptDES, the whole digest becomes the key.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(msg.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
