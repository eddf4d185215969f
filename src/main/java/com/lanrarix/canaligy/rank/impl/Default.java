/*
 * Rank whose four getters ignore the player and each return a fixed entry of stringTable, so every
 * player sees the same name, prefix, suffix and color. The static initializer builds intTable
 * first, because initStringTable sizes the table and indexes it with those values. The four
 * entries are decoded once at class load: two by the XOR helper and two by the cipher helpers. A
 * failed cipher decode leaves its entry null, and that null is what the matching getter then
 * returns.
 */
package com.lanrarix.canaligy.rank.impl;

import com.lanrarix.canaligy.rank.Rank;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.OfflinePlayer;

public class Default implements Rank {
    private static String[] stringTable;
    private static int[] intTable;
    static {
        Default.initIntTable();
        Default.initStringTable();
    }

    @Override
    public String getName(OfflinePlayer player) {
        // intTable[0] is 0, so this is the first table entry for every player.
        return stringTable[intTable[0]];
    }

    // Base64-decodes data and XORs it with the repeating key.
    private static String xorDecode(String data, String key) {
        // The Base64 bytes are turned into UTF-8 text before XOR, so the XOR works on chars rather
        // than raw bytes; a payload that is not valid UTF-8 would be altered at this step.
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decodedData = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // keyIndex and i both start at 0 and advance together, so data char k is XORed with key
        // char k % key length; with a 3-char key, for example, data char 4 uses key char 1.
        int keyIndex = intTable[0];
        char[] dataChars = data.toCharArray();
        int dataLength = dataChars.length;
        int i = intTable[0];
        while (Default.lessThan(i, dataLength)) {
            char encryptedChar = dataChars[i];
            // An empty key makes keyChars.length zero, so the modulo throws ArithmeticException as
            // soon as any data char is processed.
            decodedData.append((char)(encryptedChar ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if (" ".length() <= 1) continue;
            return null;
        }
        return String.valueOf(decodedData);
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

    // Decrypts a Base64 DES payload; the key is the digest of secretKey cut to 8 bytes.
    private static String decryptDes(String encryptedData, String secretKey) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] key = messageDigest.digest(secretKey.getBytes(StandardCharsets.UTF_8));
            // intTable[5] is 8, so the digest is cut to the 8-byte key DES needs.
            key = Arrays.copyOf(key, intTable[5]);
            SecretKeySpec keySpec = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[2], keySpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean lessThan(int a, int b) {
        return a < b;
    }

    @Override
    public String getPrefix(OfflinePlayer player) {
        return stringTable[intTable[1]];
    }

    @Override
    public String getSuffix(OfflinePlayer player) {
        return stringTable[intTable[2]];
    }

    @Override
    public String getColor(OfflinePlayer player) {
        return stringTable[intTable[3]];
    }

    private static void initStringTable() {
        // intTable[4] is 0x78 ^ 0x7C = 4, one slot for each Rank getter.
        stringTable = new String[intTable[4]];
        Default.stringTable[Default.intTable[0]] = Default.xorDecode("", "");
        Default.stringTable[Default.intTable[1]] = Default.decryptWithDigestKey("", "");
        Default.stringTable[Default.intTable[2]] = Default.decryptDes("", "");
        Default.stringTable[Default.intTable[3]] = Default.xorDecode("", "");
    }

    private static void initIntTable() {
        intTable = new int[6];
        // The left side is 0x35 ^ 0x22 = 0x17. On the right, + and - bind tighter than ^, giving
        // 121 ^ 262 ^ -1 = -384, whose low seven bits are clear. So 0x17 & -384 = 0.
        Default.intTable[0] = (0x1C ^ 0x29 ^ (0x2F ^ 0xD)) & (65 + 6 - 4 + 54 ^ 42 + 88 - -69 + 63 ^ -" ".length());
        Default.intTable[1] = " ".length();
        Default.intTable[2] = "  ".length();
        Default.intTable[3] = "   ".length();
        Default.intTable[4] = 0x78 ^ 0x7C;
        // 0x88 ^ 0xAA = 0x22 and 0xA5 ^ 0x8F = 0x2A, and 0x22 ^ 0x2A = 8.
        Default.intTable[5] = 0x88 ^ 0xAA ^ (0xA5 ^ 0x8F);
    }
}
