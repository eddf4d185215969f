/*
 * Adapts the Zoom core's rank API to the Rank interface and adds two static permission checks for
 * groups. Each Rank method first resolves the OfflinePlayer to an online Player with
 * Bukkit.getPlayer, then asks ZoomAPI for the rank data. Each static check joins a stored prefix
 * with a rank or group name to form a permission node and tests it with hasPermission. The two
 * prefixes are built once, when the class loads: one is decrypted with Blowfish and the other with
 * DES, both keyed from MD5 digests of short secrets.
 */
package com.lanrarix.canaligy.rank.impl;

import club.frozed.core.ZoomAPI;

import com.lanrarix.canaligy.rank.Rank;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class Zoom implements Rank {

    /**
     * Sizes and indexes for initStrings and the decryptors. Slot 1 is one, slot 2 is two, which
     * serves both as the string array size and as Cipher.DECRYPT_MODE, and slot 3 is the DES key
     * length.
     */
    private static int[] zoomIntConstants;
    private static String[] zoomStringConstants;

    static {
        // Order matters, because the string step reads sizes, indexes, cipher mode and key length
        // from the int table.
        initIntConstants();
        initStrings();
    }

    /**
     * Returns the first rank, in iteration order, whose permission the player holds; that
     * permission is the prefix at index zoomIntConstants[1] plus the rank name. Returns null for
     * an empty collection or no match.
     */
    public static String getPlayerGroup(Player player, Collection<String> ranks) {
        Iterator<String> iterator = ranks.iterator();
        while (toBoolean(iterator.hasNext() ? 1 : 0)) {
            String rank = iterator.next();
            if (player.hasPermission(String.valueOf((new StringBuilder()).append(zoomStringConstants[zoomIntConstants[1]]).append(rank))))
                return rank;
            "".length();
            if (-(0x81 ^ 0x9A ^ (0x48 ^ 0x57)) <= 0)
                continue;
            return null;
        }
        return null;
    }

    private static void initIntConstants() {
        zoomIntConstants = new int[4];
        zoomIntConstants[0] = " ".length() & (" ".length() ^ -1);
        zoomIntConstants[1] = " ".length();
        zoomIntConstants[2] = "  ".length();
        zoomIntConstants[3] = 0x39 ^ 0x1b ^ (0x86 ^ 0xac);
    }

    /**
     * True only when the player holds the slot 0 prefix followed by groupName.
     */
    public static boolean isPlayerInGroup(Player player, String groupName) {
        if (player.hasPermission(String.valueOf((new StringBuilder()).append(zoomStringConstants[zoomIntConstants[0]]).append(groupName))))
            return " ".length() != 0;
        return "".length() != 0;
    }

    private static boolean toBoolean(int n) {
        return n != 0;
    }

    /**
     * DES decryption of Base64 text with a key made from the MD5 digest of the UTF-8 secret, cut
     * to zoomIntConstants[3] bytes. Any failure is printed and null is returned.
     */
    private static String decryptDes(String stringToDecrypt, String secret) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8)), zoomIntConstants[3]), "DES");
            Cipher decryptCipher = Cipher.getInstance("DES");
            decryptCipher.init(zoomIntConstants[2], secretKey);
            return new String(decryptCipher.doFinal(Base64.getDecoder().decode(stringToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        zoomStringConstants = new String[zoomIntConstants[2]];
        zoomStringConstants[zoomIntConstants[0]] = decryptBlowfish("rxcSrJ3ylfc=", "ApCyM");
        zoomStringConstants[zoomIntConstants[1]] = decryptDes("BPnE1flmdjs=", "PVuiD");
    }

    /**
     * Works like decryptDes but uses Blowfish, which accepts the whole 16-byte MD5 digest as its
     * key, so the digest is not truncated.
     */
    private static String decryptBlowfish(String stringToDecrypt, String secret) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher decryptCipher = Cipher.getInstance("Blowfish");
            decryptCipher.init(zoomIntConstants[2], secretKey);
            return new String(decryptCipher.doFinal(Base64.getDecoder().decode(stringToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getName(OfflinePlayer player) {
        // Bukkit.getPlayer gives null when the player is not online, and that null is handed to
        // ZoomAPI unchanged; the other Rank methods do the same.
        Player online = Bukkit.getPlayer(player.getUniqueId());
        return ZoomAPI.getRankName(online);
    }

    @Override
    public String getColor(OfflinePlayer player) {
        Player online = Bukkit.getPlayer(player.getUniqueId());
        // The color and the rank name are concatenated, so the result is the colored name rather
        // than the color alone.
        return String.valueOf(ZoomAPI.getRankColor(online)) + ZoomAPI.getRankName(online);
    }

    @Override
    public String getSuffix(OfflinePlayer player) {
        Player online = Bukkit.getPlayer(player.getUniqueId());
        return ZoomAPI.getRankSuffix(online);
    }

    @Override
    public String getPrefix(OfflinePlayer player) {
        Player online = Bukkit.getPlayer(player.getUniqueId());
        return ZoomAPI.getRankPrefix(online);
    }

}
