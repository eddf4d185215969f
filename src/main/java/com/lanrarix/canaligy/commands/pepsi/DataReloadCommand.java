/*
 * Reloads the base config on request: if a flag in the main config is on and the sender holds a
 * permission, it reloads that config and sends a message read from the message config. The
 * argument name, description, usage text, flag key, permission node and message path all come from
 * a string table filled once in the static block. That block builds the index table first, because
 * the string setup and the decrypt helpers read it.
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

public class DataReloadCommand extends CommandArgument {
    /**
     * Seven decoded strings; a slot holds null when its decrypt helper caught an exception.
     */
    private static String[] strings;
    /**
     * Index constants, assigned only in initNumbers.
     */
    private static int[] numbers;

    // Index table used to look up the decoded strings
    private static void initNumbers() {
        (numbers = new int[9])[0] = ((0xC3 ^ 0xC4) & ~(0xB1 ^ 0xB6));
        DataReloadCommand.numbers[1] = " ".length();
        DataReloadCommand.numbers[2] = "  ".length();
        DataReloadCommand.numbers[3] = "   ".length();
        // From here each index equals its position, so numbers[4] through numbers[8] hold 4
        // through 8.
        DataReloadCommand.numbers[4] = 4;
        DataReloadCommand.numbers[5] = 5;
        DataReloadCommand.numbers[6] = 6;
        DataReloadCommand.numbers[7] = 7;
        // decryptDes uses this as the key length when it cuts the digest.
        DataReloadCommand.numbers[8] = 8;
    }

    // Decodes a Base64 string XOR-ed with the given key
    private static String decryptXor(final String encoded, final String key) {
        // Base64 bytes become a UTF-8 string before the XOR, so the loop works on chars.
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = DataReloadCommand.numbers[0];
        final char[] decodedChars = decoded.toCharArray();
        int i = DataReloadCommand.numbers[0];
        while (isLessThan(i, decodedChars.length)) {
            // The key wraps through the modulo: with a two-char key, keyIndex values 0, 1, 2 and 3
            // use key chars 0, 1, 0 and 1.
            sb.append((char)(decodedChars[i] ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if (-" ".length() != -" ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static boolean isLessThan(final int left, final int right) {
        return left < right;
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    // Decrypts a Base64 string with a key made from the digest of the given key
    private static String decryptCipher(final String encoded, final String key) {
        try {
            // The digest of the UTF-8 key becomes the key bytes, so the key is as long as the
            // digest output.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // numbers[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(DataReloadCommand.numbers[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any exception is printed and null is returned, so that string slot stays null.
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public String getUsage(final String label) {
        // Builds strings[2] + label + strings[3] + argument name, with no separators added.
        return String.valueOf(new StringBuilder().append(DataReloadCommand.strings[DataReloadCommand.numbers[2]]).append(label).append(DataReloadCommand.strings[DataReloadCommand.numbers[3]]).append(this.getName()));
    }

    static {
        // initNumbers must come first, since initStrings and every decrypt helper index into
        // numbers.
        initNumbers();
        initStrings();
    }

    /**
     * Slots 0 through 6 are filled, matching the array length of numbers[7], which is 7.
     */
    private static void initStrings() {
        (strings = new String[DataReloadCommand.numbers[7]])[DataReloadCommand.numbers[0]] = decryptXor("", "");
        DataReloadCommand.strings[DataReloadCommand.numbers[1]] = decryptCipher("", "");
        DataReloadCommand.strings[DataReloadCommand.numbers[2]] = decryptDes("", "");
        DataReloadCommand.strings[DataReloadCommand.numbers[3]] = decryptCipher("", "");
        DataReloadCommand.strings[DataReloadCommand.numbers[4]] = decryptXor("", "");
        DataReloadCommand.strings[DataReloadCommand.numbers[5]] = decryptXor("", "");
        DataReloadCommand.strings[DataReloadCommand.numbers[6]] = decryptDes("", "");
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        // A false flag returns before the permission check, so nothing is reloaded and no message
        // is sent.
        if (isZero(LanraRix.get().getConfig().getBoolean(DataReloadCommand.strings[DataReloadCommand.numbers[4]]) ? 1 : 0)) {
            return DataReloadCommand.numbers[0] != 0;
        }
        // Only a sender with the permission triggers the reload and the message; others fall
        // through silently.
        if (isNonZero(sender.hasPermission(DataReloadCommand.strings[DataReloadCommand.numbers[5]]) ? 1 : 0)) {
            LanraRix.get().getBaseConfig().reload();
            sender.sendMessage(LanraRix.get().getMessageConfig().getString(DataReloadCommand.strings[DataReloadCommand.numbers[6]]));
        }
        // numbers[1] is 1, so this returns true whether or not the reload ran.
        return DataReloadCommand.numbers[1] != 0;
    }

    public DataReloadCommand() {
        // Passes slots 0 and 1 to the parent; class initialization has filled them before this
        // runs.
        super(DataReloadCommand.strings[DataReloadCommand.numbers[0]], DataReloadCommand.strings[DataReloadCommand.numbers[1]]);
    }

    // Decrypts a Base64 DES string, keyed by the first 8 bytes of the key's digest
    private static String decryptDes(final String encoded, final String key) {
        try {
            // Arrays.copyOf cuts the digest to numbers[8] bytes, or pads it with zero bytes if it
            // is shorter.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), DataReloadCommand.numbers[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // numbers[2] is 2, the DECRYPT_MODE value.
            cipher.init(DataReloadCommand.numbers[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Errors are printed and turned into null for the slot being filled.
            ex.printStackTrace();
            return null;
        }
    }
}
