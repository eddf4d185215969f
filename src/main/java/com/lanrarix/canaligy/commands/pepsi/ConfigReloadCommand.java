/*
 * Reloads the main config on request: if a config flag is on and the sender has a permission, it
 * reloads the config, refreshes join items when the sender is a player, and sends a message. The
 * argument name, description, usage text, flag key, permission node and message path are all
 * looked up in a string table through indexes held in a number table. The static block builds the
 * numbers before the strings, because the string setup and the decrypt helpers index into them.
 */
package com.lanrarix.canaligy.commands.pepsi;

import com.lanrarix.canaligy.LanraRix;
import com.lanrarix.canaligy.managers.PlayerJoinManager;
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

public class ConfigReloadCommand extends CommandArgument {
    /**
     * Seven decoded strings, each set once by initStrings; a slot is null if its helper failed.
     */
    private static String[] strings;
    /**
     * Index constants for the string table and the helpers, assigned only in initNumbers.
     */
    private static int[] numbers;

    @Override
    public String getUsage(final String label) {
        // Concatenates strings[2], the label, strings[3] and the argument name in that order, with
        // nothing added between them.
        return String.valueOf(new StringBuilder().append(ConfigReloadCommand.strings[ConfigReloadCommand.numbers[2]]).append(label).append(ConfigReloadCommand.strings[ConfigReloadCommand.numbers[3]]).append(this.getName()));
    }

    /**
     * Fills slots 0 through 6; the array length comes from numbers[7], which is 7.
     */
    private static void initStrings() {
        (strings = new String[ConfigReloadCommand.numbers[7]])[ConfigReloadCommand.numbers[0]] = decryptDes("", "");
        ConfigReloadCommand.strings[ConfigReloadCommand.numbers[1]] = decryptXor("", "");
        ConfigReloadCommand.strings[ConfigReloadCommand.numbers[2]] = decryptXor("", "");
        ConfigReloadCommand.strings[ConfigReloadCommand.numbers[3]] = decryptDes("", "");
        ConfigReloadCommand.strings[ConfigReloadCommand.numbers[4]] = decryptCipher("", "");
        ConfigReloadCommand.strings[ConfigReloadCommand.numbers[5]] = decryptDes("", "");
        ConfigReloadCommand.strings[ConfigReloadCommand.numbers[6]] = decryptDes("", "");
    }

    public ConfigReloadCommand() {
        // Slots 0 and 1 go to the parent; they are set because class initialization finishes
        // before the constructor runs.
        super(ConfigReloadCommand.strings[ConfigReloadCommand.numbers[0]], ConfigReloadCommand.strings[ConfigReloadCommand.numbers[1]]);
    }

    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        // A false flag ends the command at once, before the permission check, so nothing is
        // reloaded and no message is sent.
        if (isZero(LanraRix.get().getConfig().getBoolean(ConfigReloadCommand.strings[ConfigReloadCommand.numbers[4]]) ? 1 : 0)) {
            return ConfigReloadCommand.numbers[0] != 0;
        }
        // A sender without the permission gets no reload and no message, but the method still
        // returns the same value as a success.
        if (isNonZero(sender.hasPermission(ConfigReloadCommand.strings[ConfigReloadCommand.numbers[5]]) ? 1 : 0)) {
            LanraRix.get().getRealConfig().reload();
            // Console and other non-player senders still reload the config but get no join item
            // refresh; only the sending player is refreshed, not other players online.
            if (sender instanceof Player) {
                PlayerJoinManager.refreshJoinItems((Player) sender);
            }
            sender.sendMessage(LanraRix.get().getMessageConfig().getString(ConfigReloadCommand.strings[ConfigReloadCommand.numbers[6]]));
        }
        // numbers[1] is 1, so every path past the flag check returns true.
        return ConfigReloadCommand.numbers[1] != 0;
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static boolean isLessThan(final int left, final int right) {
        return left < right;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    // Decrypts a Base64 string with a key made from the digest of the given key
    private static String decryptCipher(final String encoded, final String key) {
        try {
            // The digest of the UTF-8 key bytes becomes the key material, so the key is as long as
            // the digest output.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // numbers[2] is 2, which Cipher.init takes as DECRYPT_MODE.
            cipher.init(ConfigReloadCommand.numbers[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // A failure at any step is printed and null is stored in the calling slot instead.
            ex.printStackTrace();
            return null;
        }
    }

    static {
        // Order matters: initStrings and the decrypt helpers read numbers, which stays null until
        // initNumbers has run.
        initNumbers();
        initStrings();
    }

    // Decrypts a Base64 DES string, keyed by the first 8 bytes of the key's digest
    private static String decryptDes(final String encoded, final String key) {
        try {
            // The digest is cut to numbers[8] bytes by Arrays.copyOf, which would zero-pad a
            // shorter digest.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ConfigReloadCommand.numbers[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ConfigReloadCommand.numbers[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Index table used to look up the decoded strings
    private static void initNumbers() {
        (numbers = new int[9])[0] = ((0x62 ^ 0x55 ^ (0xD0 ^ 0xC1)) & (0x1C ^ 0x65 ^ (0xC2 ^ 0x9D) ^ -" ".length()));
        ConfigReloadCommand.numbers[1] = " ".length();
        ConfigReloadCommand.numbers[2] = "  ".length();
        ConfigReloadCommand.numbers[3] = "   ".length();
        ConfigReloadCommand.numbers[4] = (0xB6 ^ 0xC2 ^ (0xE7 ^ 0x97));
        ConfigReloadCommand.numbers[5] = (0x23 ^ 0x26);
        ConfigReloadCommand.numbers[6] = 6;
        // Equals the string table length, so slots 0 through 6 exist.
        ConfigReloadCommand.numbers[7] = 7;
        ConfigReloadCommand.numbers[8] = (0x91 ^ 0x99);
    }

    // Decodes a Base64 string XOR-ed with the given key
    private static String decryptXor(final String encoded, final String key) {
        // Base64 bytes are turned into a UTF-8 string first, so the XOR below runs over chars.
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ConfigReloadCommand.numbers[0];
        final char[] decodedChars = decoded.toCharArray();
        int i = ConfigReloadCommand.numbers[0];
        while (isLessThan(i, decodedChars.length)) {
            // keyIndex modulo the key length wraps the key: with a four-char key, keyIndex 5 uses
            // key char 1.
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
}
