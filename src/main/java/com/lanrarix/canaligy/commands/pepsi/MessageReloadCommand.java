/*
 * Handles a subcommand that reloads the plugin's message config and replies with a message read
 * from the reloaded config. It acts only when a config flag is on and the sender holds a
 * permission. Unlike the items reload, any sender may use it, not only players. Its texts come
 * from a static strings table decoded at class load and indexed through a static constants table.
 * The static block must therefore set constants before strings, and both are in place before any
 * constructor runs.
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

public class MessageReloadCommand extends CommandArgument {
    private static int[] constants;
    private static String[] strings;

    static {
        // Runs first because initStrings sizes the strings array by constants[7] and its decoders
        // use constants[2] and constants[8].
        initConstants();
        initStrings();
    }

    // Decodes a Base64 string and decrypts it with DES, keyed by a digest of the key string.
    private static String decryptDes(final String encoded, final String key)
    {
        try {
            // Key bytes are the digest, cut or zero-padded to constants[8] bytes by Arrays.copyOf.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // On any failure the trace is printed and null is returned, leaving that strings slot
            // null.
            ex.printStackTrace();
            return null;
        }
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static void initConstants() {
        (MessageReloadCommand.constants = new int[9])[0] = (0x20 ^ 0x29) & ~(0xC8 ^ 0xC1);
        MessageReloadCommand.constants[1] = " ".length();
        MessageReloadCommand.constants[2] = "  ".length();
        MessageReloadCommand.constants[3] = "   ".length();
        MessageReloadCommand.constants[4] = 0x55 ^ 0x51;
        MessageReloadCommand.constants[5] = (0x1F ^ 0x54 ^ (0x2F ^ 0x61));
        MessageReloadCommand.constants[6] = 61 + 147 - 50 + 39 ^ 157 + 142 - 150 + 46;
        MessageReloadCommand.constants[7] = (0x75 ^ 0x68 ^ (0x73 ^ 0x69));
        MessageReloadCommand.constants[8] = 0x4c ^ 1 ^ (0x7d ^ 0x38);
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    @Override
    public String getUsage(final String label) {
        // Usage text is strings[2], the label, strings[3] and the argument name, in that order; a
        // null slot appends as the text null.
        return String.valueOf(new StringBuilder().append(MessageReloadCommand.strings[MessageReloadCommand.constants[2]]).append(label).append(MessageReloadCommand.strings[MessageReloadCommand.constants[3]]).append(this.getName()));
    }
    
    /**
     * Fills slots constants[0] through constants[6] of an array sized constants[7], mixing the DES
     * and full-digest decoders.
     */
    private static void initStrings() {
        (MessageReloadCommand.strings = new String[MessageReloadCommand.constants[7]])[MessageReloadCommand.constants[0]] = decryptDes("",
                "");
        MessageReloadCommand.strings[MessageReloadCommand.constants[1]] = decryptCipher("", "");
        MessageReloadCommand.strings[MessageReloadCommand.constants[2]] = decryptDes("", "");
        MessageReloadCommand.strings[MessageReloadCommand.constants[3]] = decryptDes("", "");
        MessageReloadCommand.strings[MessageReloadCommand.constants[4]] = decryptCipher("", "");
        MessageReloadCommand.strings[MessageReloadCommand.constants[5]] = decryptCipher("", "");
        MessageReloadCommand.strings[MessageReloadCommand.constants[6]] = decryptDes("", "");
    }
    
    public MessageReloadCommand() {
        // Name and description are strings[0] and strings[1], already decoded by the static block.
        super(MessageReloadCommand.strings[MessageReloadCommand.constants[0]], MessageReloadCommand.strings[MessageReloadCommand.constants[1]]);
    }
    
    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        // Taken when the config flag under strings[4] is false; the boolean is mapped to 1 or 0
        // only to pass through isZero.
        if (isZero(LanraRix.get().getConfig().getBoolean(MessageReloadCommand.strings[MessageReloadCommand.constants[4]]) ? 1 : 0)) {
            return MessageReloadCommand.constants[0] != 0;
        }
        if (isNonZero(sender.hasPermission(MessageReloadCommand.strings[MessageReloadCommand.constants[5]]) ? 1 : 0)) {
            // The reload comes before getString, so the reply is read from the reloaded config
            // rather than the values held before.
            LanraRix.get().getMessageConfig().reload();
            sender.sendMessage(LanraRix.get().getMessageConfig().getString(MessageReloadCommand.strings[MessageReloadCommand.constants[6]]));
        }
        // Returns true after the permission check, whether or not the reload happened.
        return MessageReloadCommand.constants[1] != 0;
    }
    
    // Decodes a Base64 string and decrypts it, keyed by the full digest of the key string.
    private static String decryptCipher(final String encoded, final String key) {
        try {
            // The whole digest is used as key bytes here, without the Arrays.copyOf step that
            // decryptDes applies.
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
}
