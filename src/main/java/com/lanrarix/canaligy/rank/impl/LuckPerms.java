/*
 * Rank provider that asks the chat service held by RankManager for a player's primary group,
 * prefix and suffix. Every getter looks up the first world in the server's world list and uses its
 * name as the context. getColor returns the primary group name, the same value as getName. The
 * static helpers test Bukkit permissions made of a stored string plus a group name. The static
 * initializer fills intTable before stringTable, because stringTable's size and slots come from
 * it.
 */
package com.lanrarix.canaligy.rank.impl;

import com.lanrarix.canaligy.rank.Rank;
import com.lanrarix.canaligy.rank.RankManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collection;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class LuckPerms implements Rank {
    /**
     * Holds 0, 1 and 2, used both as indexes and as the string table size.
     */
    private static int[] intTable;
    /**
     * Slot 0 is the permission prefix for isPlayerInGroup and slot 1 is the one for
     * getPlayerGroup.
     */
    private static String[] stringTable;
    static {
        LuckPerms.initIntTable();
        LuckPerms.initStringTable();
    }

    @Override
    public String getName(OfflinePlayer player) {
        // get(0) throws IndexOutOfBoundsException if the server has no worlds, and String.valueOf
        // turns a null world name into the text null.
        String world = String.valueOf(RankManager.getInstance().getPlugin().getServer().getWorlds().get(intTable[0]).getName());
        return RankManager.getInstance().getChat().getPrimaryGroup(world, player);
    }

    public static String getPlayerGroup(Player player, Collection<String> groupsNames) {
        Iterator<String> iterator = groupsNames.iterator();
        // The first group in iteration order whose node the player holds wins; an empty collection
        // or no match gives null.
        while (LuckPerms.toBool(iterator.hasNext() ? 1 : 0)) {
            String group = iterator.next();
            // The node is stringTable[1] followed by the group name.
            if (!LuckPerms.toBool(player.hasPermission(String.valueOf(new StringBuilder().append(stringTable[intTable[1]]).append(group))) ? 1 : 0)) continue;
            return group;
        }
        return null;
    }

    @Override
    public String getColor(OfflinePlayer player) {
        String world = String.valueOf(RankManager.getInstance().getPlugin().getServer().getWorlds().get(intTable[0]).getName());
        // This is the same primary group lookup as getName, so the result is a group name, not a
        // separate color value.
        return RankManager.getInstance().getChat().getPrimaryGroup(world, player);
    }

    private static boolean lessThan(int a, int b) {
        return a < b;
    }

    private static boolean toBool(int n) {
        return n != 0;
    }

    @Override
    public String getSuffix(OfflinePlayer player) {
        String world = String.valueOf(RankManager.getInstance().getPlugin().getServer().getWorlds().get(intTable[0]).getName());
        return RankManager.getInstance().getChat().getPlayerSuffix(world, player);
    }

    private static void initStringTable() {
        // intTable[2] is 2, one slot for each permission prefix.
        stringTable = new String[intTable[2]];
        LuckPerms.stringTable[LuckPerms.intTable[0]] = LuckPerms.decryptWithDigestKey("", "");
        LuckPerms.stringTable[LuckPerms.intTable[1]] = LuckPerms.xorDecode("", "");
    }

    private static void initIntTable() {
        intTable = new int[3];
        // Any x & ~x is 0, so slot 0 holds 0.
        LuckPerms.intTable[0] = (0x10 ^ 0x27) & ~(0x10 ^ 0x27);
        LuckPerms.intTable[1] = " ".length();
        LuckPerms.intTable[2] = "  ".length();
    }

    // Decrypts a Base64 payload using the full digest of secretKey as the key.
    private static String decryptWithDigestKey(String encryptedData, String secretKey) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] key = messageDigest.digest(secretKey.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(key, "");
            Cipher cipher = Cipher.getInstance("");
            // intTable[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intTable[2], keySpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes data and XORs it with the repeating key.
    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decodedData = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // Key and data positions start at 0 and move in step while the key repeats; with a 4-char
        // key, for example, data char 5 uses key char 1. An empty key throws ArithmeticException
        // at the modulo once any data char is present.
        int keyIndex = intTable[0];
        char[] dataChars = data.toCharArray();
        int dataLength = dataChars.length;
        int i = intTable[0];
        while (LuckPerms.lessThan(i, dataLength)) {
            char encryptedChar = dataChars[i];
            decodedData.append((char)(encryptedChar ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if (" ".length() != "  ".length()) continue;
            return null;
        }
        return String.valueOf(decodedData);
    }

    public static boolean isPlayerInGroup(Player player, String groupName) {
        // The node is stringTable[0] plus the group name, a prefix kept separate from the one
        // getPlayerGroup uses.
        return player.hasPermission(String.valueOf(new StringBuilder().append(stringTable[intTable[0]]).append(groupName)));
    }

    @Override
    public String getPrefix(OfflinePlayer player) {
        String world = String.valueOf(RankManager.getInstance().getPlugin().getServer().getWorlds().get(intTable[0]).getName());
        // The prefix is looked up in the first world's context, so a prefix set only for another
        // world does not show here.
        return RankManager.getInstance().getChat().getPlayerPrefix(world, player);
    }
}
