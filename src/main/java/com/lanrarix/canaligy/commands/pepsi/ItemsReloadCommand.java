/*
 * Handles a subcommand that, for a player holding a permission, refreshes that player's join items
 * through PlayerJoinManager and replies with a message from the message config. Every text it uses
 * comes from a static strings table: the name, description, usage pieces, config key, permission
 * node and message key. The decoding helpers fill that table at class load. Its indexes and some
 * cipher parameters are read from a static constants table. The static block must fill constants
 * before strings, and both must be set before any instance is built, because the constructor and
 * every method index into them.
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

public class ItemsReloadCommand extends CommandArgument {
    /**
     * Index and parameter table of nine slots that initConstants fills; initStrings, the cipher
     * helpers and every method read from it, so it must be set first.
     */
    private static int[] constants;
    /**
     * Text table sized by constants[7]; each slot holds a decoded value, or null when its decoder
     * failed.
     */
    private static String[] strings;

    static {
        // Must run before initStrings, which sizes and indexes the strings array through constants
        // and whose decoders read constants[2] and constants[8].
        initConstants();
        initStrings();
    }

    // Decodes a Base64 string and decrypts it with DES, keyed by a digest of the key string.
    private static String decryptDes(final String encoded, final String key)
    {
        try {
            // Arrays.copyOf truncates or zero-pads the digest to constants[8] bytes, so its length
            // fits the key given to the DES spec.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure is printed and yields null, so the matching strings slot stays null and
            // later appends show it as the text null.
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public String getUsage(final String label) {
        // Usage is strings[2], then the typed label, then strings[3], then this argument's name; a
        // null slot appends as the literal text null.
        return String.valueOf(new StringBuilder().append(ItemsReloadCommand.strings[ItemsReloadCommand.constants[2]]).append(label).append(ItemsReloadCommand.strings[ItemsReloadCommand.constants[3]]).append(this.getName()));
    }

    private static void initStrings() {
        (ItemsReloadCommand.strings = new String[ItemsReloadCommand.constants[7]])[ItemsReloadCommand.constants[0]] = decryptXor("", "");
        ItemsReloadCommand.strings[ItemsReloadCommand.constants[1]] = decryptDes("", "");
        ItemsReloadCommand.strings[ItemsReloadCommand.constants[2]] = decryptDes("", "");
        ItemsReloadCommand.strings[ItemsReloadCommand.constants[3]] = decryptXor("", "");
        ItemsReloadCommand.strings[ItemsReloadCommand.constants[4]] = decryptCipher("", "");
        ItemsReloadCommand.strings[ItemsReloadCommand.constants[5]] = decryptXor("", "");
        ItemsReloadCommand.strings[ItemsReloadCommand.constants[6]] = decryptXor("", "");
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    // Decodes a Base64 string and XORs each character with the repeating key.
    private static String decryptXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ItemsReloadCommand.constants[0];
        for (final char c : encoded.toCharArray()) {
            // The key index wraps with modulo, so with a three-character key the fifth character
            // (index 4) is XORed with keyChars[1].
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            "".length();
            if (" ".length() >= "   ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    private static void initConstants() {
        (ItemsReloadCommand.constants = new int[9])[0] = (0xB4 ^ 0x93 ^ (0xCB ^ 0xB6)) & (12 + 180 - 46 + 47 ^ 2 + 6 - -64 + 83 ^ -" ".length());
        // Slots 1 to 3 hold 1, 2 and 3 from string lengths; 2 is passed as the cipher mode and 1
        // makes onCommand's final return true.
        ItemsReloadCommand.constants[1] = " ".length();
        ItemsReloadCommand.constants[2] = "  ".length();
        ItemsReloadCommand.constants[3] = "   ".length();
        ItemsReloadCommand.constants[4] = 24 + 91 - 20 + 56 ^ 18 + 145 - 85 + 69;
        ItemsReloadCommand.constants[5] = 0x78 ^ 0x45 ^ (0x9a ^ 0xa2);
        ItemsReloadCommand.constants[6] = 0xc4 ^ 0xc2;
        ItemsReloadCommand.constants[7] = 0xc7 ^ 0xc0;
        ItemsReloadCommand.constants[8] = 77 + 82 - 113 + 87 ^ 58 + 34 - 74 + 123;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    // Decodes a Base64 string and decrypts it, keyed by the full digest of the key string.
    private static String decryptCipher(final String encoded, final String key) {
        try {
            // Unlike decryptDes, the whole digest is the key, with no cut to constants[8] bytes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    public ItemsReloadCommand() {
        // Name and description come from strings[0] and strings[1], which the static block sets
        // before any constructor runs.
        super(ItemsReloadCommand.strings[ItemsReloadCommand.constants[0]], ItemsReloadCommand.strings[ItemsReloadCommand.constants[1]]);
    }
    
    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        // The boolean is mapped to 1 or 0, so this branch is taken when the config flag under
        // strings[4] is false, ending the command before any sender check.
        if (isZero(LanraRix.get().getConfig().getBoolean(ItemsReloadCommand.strings[ItemsReloadCommand.constants[4]]) ? 1 : 0)) {
            return ItemsReloadCommand.constants[0] != 0;
        }
        // Non-player senders stop here, since join items are refreshed for a Player.
        if (!(sender instanceof Player)) {
            return ItemsReloadCommand.constants[0] != 0;
        }
        final Player player = (Player)sender;
        // The refresh and the reply happen only with the permission in strings[5]; without it
        // nothing is sent to the player.
        if (isNonZero(player.hasPermission(ItemsReloadCommand.strings[ItemsReloadCommand.constants[5]]) ? 1 : 0)) {
            PlayerJoinManager.refreshJoinItems(player);
            player.sendMessage(LanraRix.get().getMessageConfig().getString(ItemsReloadCommand.strings[ItemsReloadCommand.constants[6]]));
        }
        // Returns true once past the two early exits, whether or not the permission was held.
        return ItemsReloadCommand.constants[1] != 0;
    }
}
