/*
 * Lets a player open the coins shop category menu by running the command with no arguments, but
 * only when a boolean config setting is on. The static block fills the integer table first and
 * then the string table, because the table size and the decoders read the integers. The
 * constructor then binds this executor to the command whose name is stored in the string table.
 * Non-players get false, and every path for a player returns true.
 */
package com.lanrarix.canaligy.commands;

import com.lanrarix.canaligy.LanraRix;
import com.lanrarix.canaligy.managers.coins.CoinsShopCategoryMenu;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ShopCommand
implements CommandExecutor {
    /**
     * Index 0 holds the command name passed to getCommand, and index 1 holds the config key read
     * in onCommand; both are filled while the class initializes.
     */
    private static String[] stringTable;
    /**
     * Evaluates to 0, 1, 2 and 8, which serve as indexes, the string table size, the cipher mode
     * and the DES key length.
     */
    private static int[] intTable;

    static {
        // Must run before initStringTable, which sizes its array from intTable[2] and whose
        // decoders read intTable.
        initIntTable();
        initStringTable();
    }

    private static void initStringTable() {
        stringTable = new String[intTable[2]];
        stringTable[intTable[0]] = xorDecode("", "");
        stringTable[intTable[1]] = decryptDes("", "");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            return intTable[0] != 0;
        }
        Player player = (Player) sender;
        // intTable[1] is 1, so only a bare command with zero arguments can open the menu; any
        // argument falls through to the final return.
        if (isLessThan(args.length, intTable[1])) {
            // A false or missing config value gives 0 to isZero and ends the command without
            // opening anything.
            if (isZero(LanraRix.get().getConfig().getBoolean(stringTable[intTable[1]]) ? 1 : 0)) {
                return intTable[1] != 0;
            }
            new CoinsShopCategoryMenu().openMenu(player);
            return intTable[1] != 0;
        }
        return intTable[1] != 0;
    }

    public ShopCommand(LanraRix pluginInstance) {
        // The command named by stringTable[0] must be declared for the plugin, because getCommand
        // gives null otherwise and setExecutor would then throw.
        pluginInstance.getCommand(stringTable[intTable[0]]).setExecutor(this);
    }

    private static void initIntTable() {
        intTable = new int[4];
        // Both XOR pairs give 0x3f, so x & ~x leaves 0; entry 3 below works out to 0x4e ^ 0x46 =
        // 8.
        intTable[0] = (0x6d ^ 0x52) & ~(0x68 ^ 0x57);
        intTable[1] = " ".length();
        intTable[2] = "  ".length();
        intTable[3] = 0x25 ^ 0x6b ^ (0x86 ^ 0xc0);
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    // Decrypts Base64 text with a DES key taken from the digest of the given key
    private static String decryptDes(String stringData, String stringKey) {
        try {
            // Arrays.copyOf keeps the first 8 digest bytes (intTable[3]), the length a DES key
            // needs, and would zero-pad a shorter digest.
            SecretKeySpec desKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(stringKey.getBytes(StandardCharsets.UTF_8)), intTable[3]), "DES");
            Cipher desCipher = Cipher.getInstance("DES");
            // intTable[2] is 2, the value of Cipher.DECRYPT_MODE.
            desCipher.init(intTable[2], desKey);
            byte[] data = Base64.getDecoder().decode(stringData.getBytes(StandardCharsets.UTF_8));
            return new String(desCipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as an unknown algorithm or bad padding, is printed and becomes a
            // null table entry.
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    // Decodes Base64 text and XORs it with the repeating key
    private static String xorDecode(String encryptedData, String key) {
        encryptedData = new String(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keys = key.toCharArray();
        int keyIndex = intTable[0];
        char[] chars = encryptedData.toCharArray();
        int length = chars.length;
        int index = intTable[0];
        // The key and data indexes advance together, so data character i is XORed with key
        // character i mod key length; with a 3-character key, data character 4 uses key character
        // 1.
        while (isLessThan(index, length)) {
            char current = chars[index];
            stringBuilder.append((char)(current ^ keys[keyIndex % keys.length]));
            "".length();
            keyIndex++;
            index++;
            "".length();
            if (null != null) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }
}
