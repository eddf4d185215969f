/*
 * Builds and opens a chest menu for a player that shows the caller's coin total in its title and
 * one head item per online player, each labelled with that player's coin count read through the
 * plugin's MySQL manager. The command handler opens the menu only when a config flag is set and
 * the sender is a player. All text keys, placeholders and labels come from a static string table
 * filled once at class load by three decoding helpers, and every index and small constant comes
 * from a companion int table, which must be filled first.
 */
package com.lanrarix.canaligy.commands.coins;

import com.lanrarix.canaligy.LanraRix;
import com.lanrarix.canaligy.utils.CC;
import com.lanrarix.canaligy.utils.command.CommandArgument;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class CoinsSettingsCommand extends CommandArgument {
    private Inventory spectate;

    public void openSpectateGUI(Player player) {
        int coins = LanraRix.get().getMySQLManager().getCoins(LanraRix.get().getMySQLInfo().getConnection(), player.getUniqueId());
        // Slots are filled from index 0 upward, one per online player.
        int slot = ints[0];
        // A chest holds at most six rows; players beyond them are not shown.
        int size = Math.min(Bukkit.getOnlinePlayers().size() / ints[1] + ints[2], 6);
        // The title is a settings-config template with one placeholder replaced by the viewer's
        // own coin count; the slot count is rows times 9, so it is always a whole number of chest
        // rows.
        Inventory spectating = Bukkit.createInventory(player, size * ints[1], LanraRix.get().getSettingsConfig().getString(strings[ints[0]]).replace(strings[ints[2]], String.valueOf(coins)));

        for (Player online : Bukkit.getOnlinePlayers()) {
            // Stops once every slot is used: with 60 players online, size is min(60/9+1, 6) = 6
            // rows, so the loop breaks at slot 54.
            if (slot == spectating.getSize()) {
                break;
            }
            // One coin lookup per listed player, each using the plugin's shared connection.
            int onlineCoins = LanraRix.get().getMySQLManager().getCoins(LanraRix.get().getMySQLInfo().getConnection(), online.getUniqueId());

            // Amount 1 and data value 3, the player-head variant of the legacy skull item.
            ItemStack itemStack = new ItemStack(Material.SKULL_ITEM, ints[2], (short) ints[3]);
            SkullMeta skullMeta = (SkullMeta) itemStack.getItemMeta();
            // The configured template gets the viewer's name, the listed player's name and that
            // player's coins substituted before being used as the head owner.
            skullMeta.setOwner(CC.translate(LanraRix.get().getSettingsConfig().getString(strings[ints[4]])).replace(strings[ints[3]], player.getName()).replace(strings[ints[5]], online.getName()).replace(strings[ints[6]], String.valueOf(onlineCoins)));
            skullMeta.setDisplayName(CC.translate(LanraRix.get().getSettingsConfig().getString(strings[ints[7]])).replace(strings[ints[8]], player.getName()).replace(strings[ints[9]], online.getName()).replace(strings[ints[1]], String.valueOf(onlineCoins)));
            // Each configured lore line has its coin placeholder replaced with the listed player's
            // count; the other placeholders are not applied here.
            skullMeta.setLore(LanraRix.get().getSettingsConfig().getStringList(strings[ints[10]]).stream().map(line -> line.replace(strings[ints[16]], String.valueOf(onlineCoins))).collect(Collectors.toList()));
            itemStack.setItemMeta(skullMeta);
            spectating.setItem(slot++, itemStack);
        }

        player.openInventory(spectating);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Returns false when the config flag is off or the sender is not a player, and true only
        // after the menu has been opened.
        if (!LanraRix.get().getConfig().getBoolean(strings[ints[15]])) {
            return ints[0] != 0;
        } else if (!(sender instanceof Player)) {
            return ints[0] != 0;
        } else {
            Player player = (Player) sender;
            openSpectateGUI(player);
            return ints[2] != 0;
        }
    }

    @Override
    public String getUsage(String label) {
        // Joins a prefix, the typed label, a separator and this argument's name into the usage
        // text.
        return (new StringBuilder()).append(strings[ints[13]]).append(label).append(strings[ints[14]]).append(this.getName()).toString();
    }

    public CoinsSettingsCommand() {
        // Name and description come from the string table, which the static initializer has filled
        // before any instance exists.
        super(strings[ints[11]], strings[ints[12]]);
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    /**
     * Holds all of the Strings used in this Class.
     */
    private static String[] strings;
    /**
     * Holds all of the integers used in this Class.
     */
    private static int[] ints;

    static {
        // Order matters: the string table is sized and indexed through ints, and the decoders read
        // ints too, so reversing these calls would dereference a null array.
        initIntConstants();
        initStringTable();
    }

    private static void initIntConstants() {
        // Apart from ints[1] = 9 and ints[2] = 1, each entry at index 3 and above holds its own
        // index. That lets code write ints[n] where it needs the number n.
        ints = new int[18];
        ints[0] = 0;
        ints[1] = 9;
        ints[2] = 1;
        ints[3] = 3;
        ints[4] = 2;
        ints[5] = 4;
        ints[6] = 5;
        ints[7] = 6;
        ints[8] = 7;
        ints[9] = 8;
        ints[10] = 10;
        ints[11] = 11;
        ints[12] = 12;
        ints[13] = 13;
        ints[14] = 14;
        ints[15] = 15;
        ints[16] = 16;
        ints[17] = 17;
    }

    private static void initStringTable() {
        // Seventeen entries, indices 0 to 16, each filled once below; a failed decrypt leaves null
        // in its slot.
        strings = new String[ints[17]];
        strings[ints[0]] = decryptDes("", "");
        strings[ints[2]] = decryptWithKey("", "");
        strings[ints[4]] = decryptWithKey("", "");
        strings[ints[3]] = decryptDes("", "");
        strings[ints[5]] = decodeBase64Xor("", "");
        strings[ints[6]] = decryptDes("", "");
        strings[ints[7]] = decodeBase64Xor("", "");
        strings[ints[8]] = decryptWithKey("", "");
        strings[ints[9]] = decryptWithKey("", "");
        strings[ints[1]] = decryptDes("", "");
        strings[ints[10]] = decryptWithKey("", "");
        strings[ints[11]] = decryptWithKey("", "");
        strings[ints[12]] = decryptDes("", "");
        strings[ints[13]] = decodeBase64Xor("", "");
        strings[ints[14]] = decryptWithKey("", "");
        strings[ints[15]] = decryptDes("", "");
        strings[ints[16]] = decryptWithKey("", "");
    }

    private static String decodeBase64Xor(String toDecrypt, String key) {
        // The input is Base64-decoded to UTF-8 text, then each char is XORed with the key char at
        // count modulo key length. With a 3-char key, chars 0 to 4 use key chars 0, 1, 2, 0, 1.
        toDecrypt = new String(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] keyChars = key.toCharArray();

        int count = ints[0];
        char[] charArray = toDecrypt.toCharArray();
        int length = charArray.length;

        for (int i = ints[0]; isLessThan(i, length); ++i) {
            char source = charArray[i];
            decrypted.append((char) (source ^ keyChars[count++ % keyChars.length]));
        }

        return String.valueOf(decrypted);
    }

    private static String decryptWithKey(String toDecrypt, String key) {
        try {
            // The key is hashed and the digest used as the secret key; mode ints[4] is 2, which is
            // Cipher.DECRYPT_MODE.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[4], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String toDecrypt, String key) {
        try {
            // The digest is cut to ints[9] = 8 bytes, the key length DES requires.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[4], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
