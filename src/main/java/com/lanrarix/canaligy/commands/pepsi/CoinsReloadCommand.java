/*
 * Handles a reload sub-command: when a boolean flag in the main config is on and the sender holds
 * a permission, it reloads the coins config, has the shop manager reload categories and blocks,
 * and sends a confirmation message. Every config key, permission node, message path, the
 * argument's name and description, and the usage text are read from a static string table. The
 * static initializer fills an index table first, because the string setup and the three decrypt
 * helpers all read it. Each string comes from one of three helpers: a digest-keyed cipher, a DES
 * cipher, or a cycling XOR over Base64 text.
 */
package com.lanrarix.canaligy.commands.pepsi;

import com.lanrarix.canaligy.LanraRix;
import com.lanrarix.canaligy.utils.command.CommandArgument;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class CoinsReloadCommand extends CommandArgument {
    /**
     * Index constants used by every table lookup and by the decrypt helpers; only initNumbers
     * assigns them.
     */
    private static int[] numbers;
    /**
     * Decoded text table sized by numbers[7]; a slot is null when its decrypt helper caught an
     * exception.
     */
    private static String[] strings;

    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        // When the flag read from the main config is false, the command stops here, before the
        // permission check, so nothing reloads and no message is sent.
        if (isZero(LanraRix.get().getConfig().getBoolean(CoinsReloadCommand.strings[CoinsReloadCommand.numbers[4]]) ? 1 : 0)) {
            return CoinsReloadCommand.numbers[0] != 0;
        }
        // Without the permission nothing is reloaded and no message is sent, yet control still
        // reaches the same return value as a success.
        if (isNonZero(sender.hasPermission(CoinsReloadCommand.strings[CoinsReloadCommand.numbers[5]]) ? 1 : 0)) {
            // The coins config is reloaded first, then the shop manager loads categories before
            // blocks.
            LanraRix.get().getCoinsConfig().reload();
            LanraRix.get().getCoinsShopManager().loadCategories();
            LanraRix.get().getCoinsShopManager().loadBlocks();
            sender.sendMessage(LanraRix.get().getMessageConfig().getString(CoinsReloadCommand.strings[CoinsReloadCommand.numbers[6]]));
        }
        // numbers[1] is the length of a one-space string, so this returns true.
        return CoinsReloadCommand.numbers[1] != 0;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    // Index table used to look up the decoded strings
    private static void initNumbers() {
        (numbers = new int[9])[0] = ((0x40 ^ 0x47) & ~(0xB ^ 0xC));
        CoinsReloadCommand.numbers[1] = " ".length();
        CoinsReloadCommand.numbers[2] = "  ".length();
        CoinsReloadCommand.numbers[3] = "   ".length();
        CoinsReloadCommand.numbers[4] = (0x92 ^ 0x96);
        CoinsReloadCommand.numbers[5] = (0x36 ^ 0x33);
        CoinsReloadCommand.numbers[6] = 6;
        CoinsReloadCommand.numbers[7] = (0xF6 ^ 0x94 ^ (0x76 ^ 0x13));
        CoinsReloadCommand.numbers[8] = (0x52 ^ 0x5A);
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    static {
        // initNumbers must run first: initStrings sizes its array with numbers[7], and the helpers
        // read numbers[0], [2] and [8], which would still be null otherwise.
        initNumbers();
        initStrings();
    }

    private static boolean isLessThan(final int left, final int right) {
        return left < right;
    }

    public CoinsReloadCommand() {
        // Passes table slots 0 and 1 to the parent; the static initializer has filled them before
        // any instance is built.
        super(CoinsReloadCommand.strings[CoinsReloadCommand.numbers[0]], CoinsReloadCommand.strings[CoinsReloadCommand.numbers[1]]);
    }

    @Override
    public String getUsage(final String label) {
        // Joins strings[2], the label, strings[3] and the argument name with no separators; for
        // label "x" and name "y" the result is strings[2] + "x" + strings[3] + "y".
        return String.valueOf(new StringBuilder().append(CoinsReloadCommand.strings[CoinsReloadCommand.numbers[2]]).append(label).append(CoinsReloadCommand.strings[CoinsReloadCommand.numbers[3]]).append(this.getName()));
    }

    private static void initStrings() {
        (strings = new String[CoinsReloadCommand.numbers[7]])[CoinsReloadCommand.numbers[0]] = decryptCipher("", "");
        CoinsReloadCommand.strings[CoinsReloadCommand.numbers[1]] = decryptXor("", "");
        CoinsReloadCommand.strings[CoinsReloadCommand.numbers[2]] = decryptCipher("", "");
        CoinsReloadCommand.strings[CoinsReloadCommand.numbers[3]] = decryptCipher("", "");
        CoinsReloadCommand.strings[CoinsReloadCommand.numbers[4]] = decryptDes("", "");
        CoinsReloadCommand.strings[CoinsReloadCommand.numbers[5]] = decryptXor("", "");
        CoinsReloadCommand.strings[CoinsReloadCommand.numbers[6]] = decryptDes("", "");
    }

    // Decrypts a Base64 string with a key made from the digest of the given key
    private static String decryptCipher(final String encoded, final String key) {
        try {
            // The key bytes are the digest of the UTF-8 key, so the key is as long as the digest
            // output.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // numbers[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(CoinsReloadCommand.numbers[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure, from algorithm lookup to padding, is printed and becomes null in the
            // caller's slot.
            ex.printStackTrace();
            return null;
        }
    }

    // Decrypts a Base64 DES string, keyed by the first 8 bytes of the key's digest
    private static String decryptDes(final String encoded, final String key) {
        try {
            // Arrays.copyOf cuts the digest to numbers[8] bytes, or pads it with zero bytes if it
            // is shorter.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), CoinsReloadCommand.numbers[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(CoinsReloadCommand.numbers[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Decodes a Base64 string XOR-ed with the given key
    private static String decryptXor(final String encoded, final String key) {
        // The Base64 bytes are read as UTF-8 first, so the XOR works on chars rather than on raw
        // bytes.
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = CoinsReloadCommand.numbers[0];
        final char[] decodedChars = decoded.toCharArray();
        int i = CoinsReloadCommand.numbers[0];
        while (isLessThan(i, decodedChars.length)) {
            // The key repeats through the modulo: with a three-char key, keyIndex values 3 and 4
            // pick key chars 0 and 1.
            sb.append((char)(decodedChars[i] ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if (-1 != -1) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
}
