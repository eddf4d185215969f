/*
 * Defines a command argument that opens the coins shop category menu for a player when a boolean
 * config setting is on. Its two constructor values, its usage pieces and its config key come from
 * a five-entry string table. That table is filled once in the static block, after the integer
 * table it depends on. onCommand checks the config first and then the sender type, returning false
 * in either failing case and true after opening the menu. getUsage joins two table entries with
 * the label and the argument name.
 */
package com.lanrarix.canaligy.commands.coins;

import com.lanrarix.canaligy.LanraRix;
import com.lanrarix.canaligy.managers.coins.CoinsShopCategoryMenu;
import com.lanrarix.canaligy.utils.command.CommandArgument;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CoinsShopCommand
extends CommandArgument {
    /**
     * Entries 0 and 1 go to the superclass constructor, entries 2 and 3 frame the usage text, and
     * entry 4 is the config key checked before opening the menu.
     */
    private static String[] stringTable;
    /**
     * Evaluates to 0, 1, 2, 3, 4, 5 and 8; 2 also serves as the cipher mode, 5 as the string table
     * size and 8 as the DES key length.
     */
    private static int[] intTable;

    private static boolean isZero(int n) {
        return n == 0;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Checked before the sender type, so with the setting off even a console sender gets
        // false.
        if (CoinsShopCommand.isZero(LanraRix.get().getConfig().getBoolean(stringTable[intTable[4]]) ? 1 : 0)) {
            return intTable[0] != 0;
        }
        if (!(sender instanceof Player)) {
            return intTable[0] != 0;
        }
        Player player = (Player)sender;
        new CoinsShopCategoryMenu().openMenu(player);
        return intTable[1] != 0;
    }

    @Override
    public String getUsage(String label) {
        // Joins entry 2, the label, entry 3 and the argument name in that order; with label "shop"
        // and name "coins" the result is entry 2 + "shop" + entry 3 + "coins".
        return String.valueOf(new StringBuilder().append(stringTable[intTable[2]]).append(label).append(stringTable[intTable[3]]).append(this.getName()));
    }

    private static void initIntTable() {
        intTable = new int[7];
        // Each XOR pair yields 0x0e, and XOR with -1 turns the second into ~0x0e, so the AND gives
        // 0.
        intTable[0] = (0x49 ^ 0x18 ^ (0xca ^ 0x95)) & (0xf ^ 0x63 ^ (0xa ^ 0x68) ^ -" ".length());
        intTable[1] = " ".length();
        intTable[2] = "  ".length();
        intTable[3] = "   ".length();
        // 0xb3 ^ 0xb7 = 4, 0x6d ^ 0x68 = 5 and 0x48 ^ 0x40 = 8.
        intTable[4] = 0xb3 ^ 0xb7;
        intTable[5] = 0x6d ^ 0x68;
        intTable[6] = 0x48 ^ 0x40;
    }

    // Decrypts Base64 text with a DES key taken from the digest of the given key
    private static String decryptDes(String data, String key) {
        try {
            // Only the first 8 digest bytes (intTable[6]) form the DES key; Arrays.copyOf would
            // zero-pad a shorter digest.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intTable[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intTable[2], secretKey);
            byte[] decoded = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // Errors are printed and reported as null, and that null is then stored in the string
            // table.
            e.printStackTrace();
            return null;
        }
    }

    // Decrypts Base64 text with the whole digest of the given key as the secret key
    private static String decryptWithFullDigest(String data, String key) {
        try {
            // Unlike decryptDes, this method uses the whole digest as the key, so its length must
            // suit the named algorithm or init throws and null comes back.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[2], secretKey);
            byte[] decoded = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public CoinsShopCommand() {
        // Reads the string table, which the static block has filled before any instance can be
        // created.
        super(stringTable[intTable[0]], stringTable[intTable[1]]);
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    // Decodes Base64 text and XORs it with the repeating key
    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intTable[0];
        char[] chars = data.toCharArray();
        int length = chars.length;
        int index = intTable[0];
        // Data character i is XORed with key character i mod key length, so the key repeats across
        // longer data.
        while (isLessThan(index, length)) {
            char current = chars[index];
            builder.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            index++;
            "".length();
            if (-" ".length() == "  ".length()) {
                return null;
            }
        }
        return String.valueOf(builder);
    }

    static {
        // Static initializers run in text order, and this block must call initIntTable first
        // because initStringTable sizes its array from intTable[5] and every decoder reads
        // intTable.
        CoinsShopCommand.initIntTable();
        CoinsShopCommand.initStringTable();
    }

    private static void initStringTable() {
        // Five slots, indexes 0 to 4; only entry 4 is filled by decryptWithFullDigest.
        stringTable = new String[intTable[5]];
        CoinsShopCommand.stringTable[CoinsShopCommand.intTable[0]] = CoinsShopCommand.xorDecode("", "");
        CoinsShopCommand.stringTable[CoinsShopCommand.intTable[1]] = CoinsShopCommand.decryptDes("", "");
        CoinsShopCommand.stringTable[CoinsShopCommand.intTable[2]] = CoinsShopCommand.xorDecode("", "");
        CoinsShopCommand.stringTable[CoinsShopCommand.intTable[3]] = CoinsShopCommand.xorDecode("", "");
        CoinsShopCommand.stringTable[CoinsShopCommand.intTable[4]] = CoinsShopCommand.decryptWithFullDigest("", "");
    }
}
