/*
 * Rank provider that reads a player's highest rank from the AquaCore API and returns its name,
 * prefix, suffix, or color joined to its name. When the API has no data for the player, it returns
 * fixed strings from stringTable instead. Both static tables are built once in the static
 * initializer. intTable comes first, because initStringTable sizes stringTable and picks its slots
 * from intTable values. The static group helpers test Bukkit permissions made by joining a stored
 * string to a group name.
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

import me.activated.core.api.player.PlayerData;
import me.activated.core.plugin.AquaCoreAPI;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class AquaCore implements Rank {
    /**
     * Six entries (intTable[6] is 6): slots 0 to 3 are the fallbacks for getName, getPrefix,
     * getSuffix and getColor, and slots 4 and 5 are the permission prefixes for isPlayerInGroup
     * and getPlayerGroup.
     */
    private static String[] stringTable;
    /**
     * Eight small values used as indexes, a table size, a cipher mode and a key length;
     * initIntTable shows how each is computed.
     */
    private static int[] intTable;
    static {
        // Order matters: initStringTable reads intTable, so swapping these two calls would index a
        // null array.
        AquaCore.initIntTable();
        AquaCore.initStringTable();
    }

    @Override
    public String getName(OfflinePlayer player) {
        PlayerData playerData = AquaCoreAPI.INSTANCE.getPlayerData(player.getUniqueId());
        // getPlayerData can return null for a player AquaCore has no record of; then slot 0
        // (intTable[0] is 0) is returned instead of the highest rank's name.
        return AquaCore.isNull(playerData) ? stringTable[intTable[0]] : playerData.getHighestRank().getName();
    }

    public static String getPlayerGroup(Player player, Collection<String> groupsNames) {
        Iterator<String> iterator = groupsNames.iterator();
        "".length();
        if (-1 >= 4) {
            return null;
        }
        // Groups are checked in the collection's iteration order and the first one whose
        // permission the player holds is returned, so the order of groupsNames decides ties; an
        // empty collection or no match gives null.
        while (AquaCore.toBool(iterator.hasNext() ? 1 : 0)) {
            String group = iterator.next();
            // The node is stringTable[5] followed by the group name, a different prefix slot from
            // the one isPlayerInGroup uses.
            if (!AquaCore.toBool(player.hasPermission(String.valueOf(new StringBuilder().append(stringTable[intTable[5]]).append(group))) ? 1 : 0)) continue;
            return group;
        }
        return null;
    }

    // Decrypts a Base64 DES payload; the key is the digest of secretKey cut to 8 bytes.
    private static String decryptDes(String encryptedData, String secretKey) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] key = messageDigest.digest(secretKey.getBytes(StandardCharsets.UTF_8));
            // Arrays.copyOf cuts the digest to intTable[7], which is 8 bytes, the key length DES
            // requires.
            key = Arrays.copyOf(key, intTable[7]);
            SecretKeySpec keySpec = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intTable[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intTable[2], keySpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean toBool(int n) {
        return n != 0;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    @Override
    public String getPrefix(OfflinePlayer player) {
        PlayerData playerData = AquaCoreAPI.INSTANCE.getPlayerData(player.getUniqueId());
        return AquaCore.isNull(playerData) ? stringTable[intTable[1]] : playerData.getHighestRank().getPrefix();
    }

    public static boolean isPlayerInGroup(Player player, String groupName) {
        // The node is stringTable[4] plus the group name, and Bukkit's hasPermission alone decides
        // membership.
        return player.hasPermission(String.valueOf(new StringBuilder().append(stringTable[intTable[4]]).append(groupName)));
    }

    // Decrypts a Base64 payload using the full digest of secretKey as the key.
    private static String decryptWithDigestKey(String encryptedData, String secretKey) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] key = messageDigest.digest(secretKey.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(key, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[2], keySpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getSuffix(OfflinePlayer player) {
        PlayerData playerData = AquaCoreAPI.INSTANCE.getPlayerData(player.getUniqueId());
        // intTable[2] is 2, the suffix fallback slot.
        return AquaCore.isNull(playerData) ? stringTable[intTable[2]] : playerData.getHighestRank().getSuffix();
    }

    @Override
    public String getColor(OfflinePlayer player) {
        PlayerData playerData = AquaCoreAPI.INSTANCE.getPlayerData(player.getUniqueId());
        if (AquaCore.isNull(playerData)) {
            String string = stringTable[intTable[3]];
            "".length();
            if (-1 >= "   ".length()) {
                return null;
            }
            return string;
        }
        // The rank's color string and its name are concatenated, so the result is the name
        // preceded by that color value.
        return String.valueOf(new StringBuilder().append(playerData.getHighestRank().getColor()).append(playerData.getHighestRank().getName()));
    }

    private static void initStringTable() {
        // intTable[6] is 0x6D ^ 0x6B = 6, one slot for each assignment below.
        stringTable = new String[intTable[6]];
        AquaCore.stringTable[AquaCore.intTable[0]] = AquaCore.decryptWithDigestKey("", "");
        AquaCore.stringTable[AquaCore.intTable[1]] = AquaCore.decryptWithDigestKey("", "");
        AquaCore.stringTable[AquaCore.intTable[2]] = AquaCore.decryptDes("", "");
        AquaCore.stringTable[AquaCore.intTable[3]] = AquaCore.decryptWithDigestKey("", "");
        AquaCore.stringTable[AquaCore.intTable[4]] = AquaCore.decryptWithDigestKey("", "");
        AquaCore.stringTable[AquaCore.intTable[5]] = AquaCore.decryptWithDigestKey("", "");
    }

    private static void initIntTable() {
        intTable = new int[8];
        // 0x95 ^ 0xC3 and 0x70 ^ 0x26 are both 0x56, so this is 0x56 & ~0x56 = 0.
        AquaCore.intTable[0] = (0x95 ^ 0xC3) & ~(0x70 ^ 0x26);
        AquaCore.intTable[1] = " ".length();
        AquaCore.intTable[2] = "  ".length();
        AquaCore.intTable[3] = "   ".length();
        AquaCore.intTable[4] = 0xAE ^ 0xAA;
        // 0x5D ^ 0x79 is 0x24, and 0x21 ^ 0 ^ 0x24 = 5.
        AquaCore.intTable[5] = 0x21 ^ 0 ^ (0x5D ^ 0x79);
        AquaCore.intTable[6] = 0x6D ^ 0x6B;
        // 0x8C ^ 0x84 = 8, the DES key length used by decryptDes.
        AquaCore.intTable[7] = 0x8C ^ 0x84;
    }
}
