/*
 * Adapts the Hestia rank API to the Rank interface and adds two static permission checks for
 * groups. The Rank methods look up rank data by the player's UUID through HestiaAPI.instance. Each
 * static check joins a stored prefix string with a group name to form a permission node, then asks
 * Bukkit whether the player holds it. Those prefixes are decrypted once, when the class loads,
 * from Base64 text with DES keys derived from short secrets. They are kept in a shared static
 * array that is indexed through a second static int array.
 */
package com.lanrarix.canaligy.rank.impl;

import com.lanrarix.canaligy.rank.Rank;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.quartz.hestia.HestiaAPI;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class HestiaCore implements Rank {
    static {
        // The int table must be filled first, because initStrings sizes and indexes its array from
        // it and decryptDes reads the cipher mode and key length from it.
        initIntConstants();
        initStrings();
    }

    /**
     * Holds the decrypted permission prefixes; a slot stays null if its decryption failed.
     */
    private static String[] hestiaStringConstants;

    /**
     * Slot 1 is one, slot 2 is two (string array size and cipher mode), and slot 3 is eight, the
     * DES key length in bytes.
     */
    private static int[] hestiaIntConstants;

    @Override
    public String getSuffix(OfflinePlayer player) {
        return HestiaAPI.instance.getRankSuffix(player.getUniqueId());
    }

    @Override
    public String getPrefix(OfflinePlayer player) {
        return HestiaAPI.instance.getRankPrefix(player.getUniqueId());
    }

    private static boolean toBoolean(int n) {
        return n != 0;
    }

    /**
     * True only when the player holds the permission built from the stored prefix in slot 0
     * followed by groupName.
     */
    public static boolean isPlayerInGroup(Player player, String groupName) {
        if (player.hasPermission(String.valueOf((new StringBuilder()).append(hestiaStringConstants[hestiaIntConstants[0]]).append(groupName))))
            return " ".length() != 0;
        return "".length() != 0;
    }

    private static void initStrings() {
        hestiaStringConstants = new String[hestiaIntConstants[2]];
        hestiaStringConstants[hestiaIntConstants[0]] = decryptDes("Swfnkjh/QZE=", "eLpXo");
        hestiaStringConstants[hestiaIntConstants[1]] = decryptDes("kyrROjEE0bw=", "Rfeow");
    }

    private static void initIntConstants() {
        hestiaIntConstants = new int[4];
        hestiaIntConstants[0] = (206 + 1 - 145 + 188 ^ 115 + 114 - 225 + 148) & (179 + 50 - 29 + 25 ^ 23 + 118 - 88 + 78 ^ -" ".length());
        hestiaIntConstants[1] = " ".length();
        hestiaIntConstants[2] = "  ".length();
        hestiaIntConstants[3] = 8 ^ 0;
    }

    /**
     * Returns the first group, in the collection's iteration order, whose permission the player
     * holds; that permission is the prefix at index hestiaIntConstants[1] plus the group name,
     * unlike isPlayerInGroup's prefix. Returns null for an empty collection or no match.
     */
    public static String getPlayerGroup(Player player, Collection<String> groupsNames) {
        Iterator<String> iterator = groupsNames.iterator();
        while (toBoolean(iterator.hasNext() ? 1 : 0)) {
            String group = iterator.next();
            if (toBoolean(player.hasPermission(String.valueOf((new StringBuilder()).append(hestiaStringConstants[hestiaIntConstants[1]]).append(group))) ? 1 : 0))
                return group;
            "".length();
            if (((0xa5 ^ 0xb3 ^ (0x17 ^ 0xc)) & (0xfd ^ 0x99 ^ (0x73 ^ 0x1a) ^ -" ".length())) != 0)
                return null;
        }
        return null;
    }

    @Override
    public String getName(OfflinePlayer player) {
        return HestiaAPI.instance.getRank(player.getUniqueId());
    }

    @Override
    public String getColor(OfflinePlayer player) {
        return HestiaAPI.instance.getRank(player.getUniqueId());
    }

    /**
     * Base64-decodes the input, takes the first eight bytes of the MD5 digest of the UTF-8 secret
     * as the DES key, and decrypts with the default DES transformation. Any exception is printed
     * and null is returned instead of being thrown.
     */
    private static String decryptDes(String stringToDecrypt, String secret) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8)), hestiaIntConstants[3]), "DES");
            Cipher decryptCipher = Cipher.getInstance("DES");
            // Slot 2 holds two, the value of Cipher.DECRYPT_MODE.
            decryptCipher.init(hestiaIntConstants[2], secretKey);
            return new String(decryptCipher.doFinal(Base64.getDecoder().decode(stringToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
