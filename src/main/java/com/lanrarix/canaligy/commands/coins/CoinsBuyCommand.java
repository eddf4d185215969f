/*
 * Implements a subcommand that, when a config flag is on, sends a configured list of message lines
 * to the player who ran it. Its name, description, usage parts and config keys sit in a static
 * strings table filled when the class loads. The static block first builds the int table
 * constants, then decodes each string with one of three helpers: a repeating-key XOR over Base64
 * text, a digest-keyed Cipher decryption, or a DES variant of it.
 */
package com.lanrarix.canaligy.commands.coins;

import com.lanrarix.canaligy.LanraRix;
import com.lanrarix.canaligy.utils.CC;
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

public class CoinsBuyCommand extends CommandArgument {

    /**
     * Decoded text as the methods use it: 0 and 1 go to the superclass constructor, 2 and 3 frame
     * the usage text, 4 is the config key of the on/off flag and 5 the key of the message list.
     */
    private static String[] strings;
    /**
     * Small ints used as array indices, loop starts, cipher mode and key length; entries 1, 2 and
     * 3 are the string lengths 1, 2 and 3.
     */
    private static int[] constants;

    public CoinsBuyCommand() {
        super(strings[0], strings[1]);
    }

    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        // The flag at key strings[4] is turned into 1 or 0 for isZero; when it is false the method
        // returns before the cast and sends nothing.
        if (isZero(LanraRix.get().getConfig().getBoolean(strings[4]) ? 1 : 0)) {
            return constants[0] != 0;
        }
        final Player player = (Player)sender;
        // Lines go through CC.sender in list order; Bukkit gives an empty list for a missing key,
        // so nothing is sent then.
        for (final String line : LanraRix.get().getMessageConfig().getStringList(strings[5])) {
            CC.sender(player, line);
        }
        // constants[1] is 1, so a run past the flag check returns true.
        return constants[1] != 0;
    }

    @Override
    public String getUsage(final String label) {
        return String.valueOf(new StringBuilder().append(strings[2]).append(label).append(strings[3]).append(this.getName()));
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    /**
     * Must run before initStrings, which reads every slot index, loop start, cipher mode and key
     * length from this table.
     */
    private static void initConstants() {
        (constants = new int[8])[0] = (0x52 ^ 0x30 ^ (0xc9 ^ 0x9a)) & (0 ^ 0x6d ^ (0x73 ^ 0x2f) ^ -" ".length());
        CoinsBuyCommand.constants[1] = " ".length();
        CoinsBuyCommand.constants[2] = "  ".length();
        CoinsBuyCommand.constants[3] = "   ".length();
        CoinsBuyCommand.constants[4] = 0x9e ^ 0x9a;
        CoinsBuyCommand.constants[5] = 0x7d ^ 0x78;
        CoinsBuyCommand.constants[6] = 0x14 ^ 0x12;
        CoinsBuyCommand.constants[7] = 0x2f ^ 0x27;
    }

    private static void initStrings() {
        (strings = new String[CoinsBuyCommand.constants[6]])[CoinsBuyCommand.constants[0]] = decryptDes("", "");
        CoinsBuyCommand.strings[CoinsBuyCommand.constants[1]] = xorDecode("", "");
        CoinsBuyCommand.strings[CoinsBuyCommand.constants[2]] = decryptCipher("", "");
        CoinsBuyCommand.strings[CoinsBuyCommand.constants[3]] = decryptCipher("", "");
        CoinsBuyCommand.strings[CoinsBuyCommand.constants[4]] = decryptDes("", "");
        CoinsBuyCommand.strings[CoinsBuyCommand.constants[5]] = decryptDes("", "");
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String xorDecode(final String encoded, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        // keyIndex advances with i, so with a 3-char key five characters take key positions
        // cycling 0,1,2,0,1 from the start offset.
        int keyIndex = CoinsBuyCommand.constants[0];
        final char[] decodedChars = decoded.toCharArray();
        for (int length = decodedChars.length, i = CoinsBuyCommand.constants[0]; isLessThan(i, length); ++i) {
            sb.append((char)(decodedChars[i] ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(sb);
    }

    private static String decryptCipher(final String encoded, final String key) {
        try {
            // The raw digest is the key as is, so its length must suit the named cipher.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // constants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(CoinsBuyCommand.constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure in lookup, key setup, Base64 or decryption is printed and becomes null
            // in that strings slot instead of stopping class loading.
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String encoded, final String key) {
        try {
            // Arrays.copyOf trims or zero-pads the digest to constants[7] bytes before it becomes
            // the DES key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), CoinsBuyCommand.constants[7]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(CoinsBuyCommand.constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    static {
        // Order matters: initStrings indexes with constants, and both finish before any
        // constructor reads strings.
        initConstants();
        initStrings();
    }
}
