/*
 * Implements a subcommand that, if a boolean config setting is on, sends each line of a configured
 * message list to the player. The text it needs (name, description, usage parts, two config keys)
 * is decoded once in the static block into strings, using either a repeating-key XOR over Base64
 * text or a digest-keyed Cipher decryption. The int table constants must be built first, since
 * every index and the cipher mode come from it.
 */
package com.lanrarix.canaligy.commands.coins;

import com.lanrarix.canaligy.LanraRix;
import com.lanrarix.canaligy.utils.CC;
import com.lanrarix.canaligy.utils.command.CommandArgument;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CoinsHelpCommand extends CommandArgument {

    /**
     * Slots 0 and 1 name and describe the command, 2 and 3 surround the label in the usage text, 4
     * keys the enable flag and 5 the message list.
     */
    private static String[] strings;
    /**
     * Entries 1 to 3 come from string lengths 1, 2 and 3; the rest serve as indices and the array
     * size.
     */
    private static int[] constants;

    public CoinsHelpCommand() {
        super(strings[0], strings[1]);
    }

    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        // A false flag becomes 0, so isZero is true and the method leaves without touching the
        // sender.
        if (isZero(LanraRix.get().getConfig().getBoolean(strings[4]) ? 1 : 0)) {
            return constants[0] != 0;
        }
        final Player player = (Player)sender;
        // Each configured line is sent in order; a missing list yields no lines.
        for (final String line : LanraRix.get().getMessageConfig().getStringList(strings[5])) {
            CC.sender(player, line);
        }
        // Returns true, since constants[1] is 1.
        return constants[1] != 0;
    }

    @Override
    public String getUsage(final String label) {
        // The label sits between strings[2] and strings[3], and the subcommand name ends the text.
        return String.valueOf(new StringBuilder().append(strings[2]).append(label).append(strings[3]).append(this.getName()));
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    /**
     * Runs before initStrings because the slot indices there are read from this table.
     */
    private static void initConstants() {
        (constants = new int[7])[0] = (0x5b ^ 0x20 ^ (0xc2 ^ 0x9d)) & (104 + 56 - 70 + 101 ^ 57 + 103 - 66 + 61 ^ -" ".length());
        CoinsHelpCommand.constants[1] = " ".length();
        CoinsHelpCommand.constants[2] = "  ".length();
        CoinsHelpCommand.constants[3] = "   ".length();
        CoinsHelpCommand.constants[4] = 0xe6 ^ 0xb2 ^ (0x97 ^ 0xc7);
        CoinsHelpCommand.constants[5] = 8 ^ 0xd;
        CoinsHelpCommand.constants[6] = " ".length() ^ (0x10 ^ 0x17);
    }

    /**
     * Slots 0, 1 and 5 use the XOR helper, slots 2 to 4 the cipher helper; a failed decryption
     * leaves null in its slot.
     */
    private static void initStrings() {
        (strings = new String[CoinsHelpCommand.constants[6]])[CoinsHelpCommand.constants[0]] = xorDecode("", "");
        CoinsHelpCommand.strings[CoinsHelpCommand.constants[1]] = xorDecode("", "");
        CoinsHelpCommand.strings[CoinsHelpCommand.constants[2]] = decryptCipher("", "");
        CoinsHelpCommand.strings[CoinsHelpCommand.constants[3]] = decryptCipher("", "");
        CoinsHelpCommand.strings[CoinsHelpCommand.constants[4]] = decryptCipher("", "");
        CoinsHelpCommand.strings[CoinsHelpCommand.constants[5]] = xorDecode("", "");
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String xorDecode(final String encoded, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        // Key position follows i, so character i is XORed with key character (start + i) modulo
        // the key length.
        int keyIndex = CoinsHelpCommand.constants[0];
        final char[] decodedChars = decoded.toCharArray();
        for (int length = decodedChars.length, i = CoinsHelpCommand.constants[0]; isLessThan(i, length); ++i) {
            sb.append((char)(decodedChars[i] ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(sb);
    }

    private static String decryptCipher(final String encoded, final String key) {
        try {
            // The whole digest of the key text is the secret key, with no trimming.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(CoinsHelpCommand.constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Errors are printed and give null, so class loading goes on.
            ex.printStackTrace();
            return null;
        }
    }

    static {
        // Constants first, then strings, before any instance is built.
        initConstants();
        initStrings();
    }
}
