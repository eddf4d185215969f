/*
 * Runs one configured action string against a player. A static initializer fills intConstants
 * first and decodedStrings second, because the three decoding helpers and the string table's size
 * all read intConstants. executeActions substitutes the player's name and several config values
 * into the text and translates alternate color codes. It then tests the text against a sequence of
 * prefixes, and each matching block strips its marker and performs one effect: a command, message,
 * sound, particle effect, teleport, experience gain, potion effect or Lunar Client title.
 */
package com.lanrarix.canaligy.utils;

import com.lunarclient.bukkitapi.LunarClientAPI;
import com.lunarclient.bukkitapi.nethandler.client.LCPacketTitle;
import com.lanrarix.canaligy.LanraRix;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CraftAction {
    private boolean lunarclientAPI;
    /**
     * Text used by executeActions: placeholder tokens, config paths, action prefixes, replacement
     * text and split separators, each read by an index taken from intConstants. A slot filled by
     * decryptDes or decryptDefaultCipher holds null if that helper caught an exception.
     */
    private static String[] decodedStrings;
    /**
     * Integer table used both as indices into decodedStrings and as literal values such as the
     * cipher mode, the color-code character, boolean flags and split-part indices; it has 66
     * entries.
     */
    private static int[] intConstants;

    static {
        // Order matters: initDecodedStrings sizes its array from intConstants[65] and every
        // decoder reads intConstants, so swapping these calls would index a null array.
        initIntConstants();
        initDecodedStrings();
    }

    // Base64-decodes the input and XORs each character with the repeating key.
    private static String decryptXorBase64(String encoded, final String key) {
        // The Base64 result is turned into a UTF-8 string before the XOR step, so the key is
        // applied per character, not per raw byte; a multi-byte sequence counts as one char.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        // keyIndex advances together with index and wraps by modulo, so a three-character key is
        // applied at key positions 0, 1, 2, 0, 1, 2 across the text.
        int keyIndex = intConstants[0];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int index = intConstants[0];
        while (isLessThan(index, length)) {
            final char current = chars[index];
            // Each output char is the input char XORed with the current key char; running the same
            // key over the output again would give back the input.
            result.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            index++;
            "".length();
            if (" ".length() >= (0xa9 ^ 0x9a ^ (0x30 ^ 7))) {
                return null;
            }
        }
        return String.valueOf(result);
    }

    /**
     * executeActions turns each boolean into 1 or 0 and passes it here, so a true condition
     * arrives as a non-zero argument.
     */
    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    /**
     * Counterpart of isNonZero, used for the config flag that gates the title actions.
     */
    private static boolean isZero(final int n) {
        return n == 0;
    }

    /**
     * Used to test whether a named plugin is loaded, since getPlugin returns null when it is not.
     */
    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    /**
     * Fills all 66 slots from constant expressions, so the values are fixed at class load. Slots
     * 1, 2 and 3 come from the lengths of one-, two- and three-space strings, giving 1, 2 and 3.
     */
    private static void initIntConstants() {
        intConstants = new int[66];
        intConstants[0] = (0xDB ^ 0x9B) & ~(0x74 ^ 0x33);
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 0x57 ^ 0x4d ^ (4 ^ 0x1a);
        intConstants[5] = 117 + 116 - 140 + 47 ^ 110 + 39 - 42 + 30;
        intConstants[6] = 0xA5 ^ 0xA3;
        intConstants[7] = 28 + 67 - -60 + 14 ^ 35 + 77 - 81 + 143;
        intConstants[8] = 0x5f ^ 0x26 ^ (0x46 ^ 0x37);
        intConstants[9] = 70 + 130 - 52 + 6 ^ 36 + 117 - 109 + 103;
        intConstants[10] = 0x51 ^ 0xd ^ (0xc4 ^ 0x92);
        intConstants[11] = 0x6d ^ 0x66;
        intConstants[12] = 0xe8 ^ 0xb6 ^ (0x2a ^ 0x78);
        intConstants[13] = 0x88 ^ 0x82 ^ (0x5c ^ 0x70);
        intConstants[14] = 0x9b ^ 0x96;
        intConstants[15] = 0x2f ^ 0x52 ^ (0x4d ^ 0x3e);
        intConstants[16] = 0x33 ^ 0x3c;
        intConstants[17] = 0xb0 ^ 0x92 ^ (0x70 ^ 0x42);
        intConstants[18] = 0x47 ^ 0x3a ^ (0x53 ^ 0x3f);
        intConstants[19] = 59 + 161 - 219 + 189 ^ 95 + 65 - 130 + 142;
        intConstants[20] = 118 + 50 - 76 + 97 ^ 7 + 128 - 117 + 156;
        intConstants[21] = 0x9e ^ 0x8a;
        intConstants[22] = 0xd7 ^ 0xc2;
        intConstants[23] = 0x11 ^ 7;
        intConstants[24] = 6 ^ 0x43 ^ (0xf5 ^ 0xa7);
        intConstants[25] = 0x20 ^ 0x7e ^ (0x13 ^ 0x55);
        intConstants[26] = 0x67 ^ 0x7e;
        intConstants[27] = 12 + 77 - -75 + 52 ^ 21 + 147 - 112 + 138;
        intConstants[28] = 0x35 ^ 0x2e;
        intConstants[29] = 22 + 128 - 104 + 94 ^ 55 + 138 - 101 + 52;
        intConstants[30] = 0x75 ^ 0x68;
        intConstants[31] = 0x74 ^ 0x6a;
        intConstants[32] = 0x9f ^ 0x80;
        intConstants[33] = 0x93 ^ 0xb3;
        intConstants[34] = 0x28 ^ 0x40 ^ (0x63 ^ 0x2a);
        intConstants[35] = 0x27 ^ 5;
        intConstants[36] = 0x89 ^ 0xa2 ^ (0x88 ^ 0x80);
        intConstants[37] = 24 + 72 - 65 + 148 ^ 107 + 108 - 102 + 38;
        intConstants[38] = 0xf5 ^ 0xa3 ^ (0x2f ^ 0x5c);
        intConstants[39] = 77 + 16 - 40 + 114 ^ 51 + 69 - 85 + 93;
        intConstants[40] = 0x91 ^ 0xb9;
        intConstants[41] = 0x99 ^ 0xa9 ^ (0x74 ^ 0x6d);
        intConstants[42] = 0x73 ^ 0x59;
        intConstants[43] = 0x19 ^ 0x32;
        intConstants[44] = 0xac ^ 0x80;
        intConstants[45] = 0x84 ^ 0xa9;
        intConstants[46] = 0x5f ^ 0x71 ^ (0x37 ^ 0x7b) & ~(0x44 ^ 8);
        intConstants[47] = 0x36 ^ 9 ^ (0x98 ^ 0x88);
        intConstants[48] = 0x79 ^ 0x20 ^ (0x1b ^ 0x72);
        intConstants[49] = 0x2e ^ 0x1f;
        intConstants[50] = 0x41 ^ 0x73;
        intConstants[51] = 0x1c ^ 0x2f;
        intConstants[52] = 0x9c ^ 0xa8;
        intConstants[53] = 0x99 ^ 0xac;
        intConstants[54] = 0xca ^ 0x82 ^ (0xca ^ 0xb4);
        intConstants[55] = 0x9d ^ 0xb8 ^ (0x45 ^ 0x57);
        intConstants[56] = 93 + 79 - 45 + 32 ^ 3 + 15 - -43 + 106;
        intConstants[57] = 0x9f ^ 0xa6;
        intConstants[58] = 0x36 ^ 0xc;
        intConstants[59] = 0xa5 ^ 0x93 ^ (0x67 ^ 0x6a);
        intConstants[60] = 0x8c ^ 0xb0;
        intConstants[61] = 0x6a ^ 0x57;
        intConstants[62] = 0x1a ^ 0x24;
        intConstants[63] = 0x3e ^ 0xa ^ (0x14 ^ 0x1f);
        intConstants[64] = 0x82 ^ 0xc2;
        intConstants[65] = 162 + 22 - 89 + 138 ^ 10 + 34 - -55 + 69;
    }

    // Decrypts a Base64 DES payload keyed by a truncated digest of the key.
    private static String decryptDes(String encoded, final String key) {
        // The UTF-8 bytes of the key are hashed and the digest is cut to the length in
        // intConstants[8] with Arrays.copyOf before it becomes the DES key.
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // intConstants[2] is 2, which Cipher.init treats as Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, from digest lookup to bad padding, is printed and turned into null, so
            // the caller's table slot becomes null instead of the class failing to load.
            e.printStackTrace();
            return null;
        }
    }

    // Fills in the placeholders, then runs every action whose prefix matches.
    public static void executeActions(final Player player, String action) {
        // Placeholders are replaced first so that the later prefix tests and parsing see the final
        // text; the player's name fills the first token.
        action = action.replace(CraftAction.decodedStrings[intConstants[0]], player.getName());
        // Each config lookup feeds String.replace directly, so a missing key makes getString
        // return null and replace throw NullPointerException.
        action = action.replace(CraftAction.decodedStrings[intConstants[1]], LanraRix.get().getConfig().getString(CraftAction.decodedStrings[intConstants[2]]));
        action = action.replace(CraftAction.decodedStrings[intConstants[3]], LanraRix.get().getConfig().getString(CraftAction.decodedStrings[intConstants[4]]));
        action = action.replace(CraftAction.decodedStrings[intConstants[5]], LanraRix.get().getConfig().getString(CraftAction.decodedStrings[intConstants[6]]));
        action = action.replace(CraftAction.decodedStrings[intConstants[7]], LanraRix.get().getConfig().getString(CraftAction.decodedStrings[intConstants[8]]));
        action = action.replace(CraftAction.decodedStrings[intConstants[9]], LanraRix.get().getConfig().getString(CraftAction.decodedStrings[intConstants[10]]));
        action = action.replace(CraftAction.decodedStrings[intConstants[11]], LanraRix.get().getConfig().getString(CraftAction.decodedStrings[intConstants[12]]));
        // Color codes are translated after substitution, so codes written inside config values are
        // converted too; the alternate code character is intConstants[13].
        action = ChatColor.translateAlternateColorCodes((char)intConstants[13], action);
        // The prefix tests are independent ifs, not else-if, and each matching block reassigns
        // action, so a later test sees text already rewritten by an earlier block.
        if (isNonZero(action.startsWith(CraftAction.decodedStrings[intConstants[14]]) ? 1 : 0)) {
            // The marker is replaced so that only the command text reaches dispatchCommand, which
            // runs it with console permissions.
            action = action.replace(CraftAction.decodedStrings[intConstants[15]], CraftAction.decodedStrings[intConstants[16]]);
            Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), action);
            "".length();
        }
        if (isNonZero(action.startsWith(CraftAction.decodedStrings[intConstants[17]]) ? 1 : 0)) {
            action = action.replace(CraftAction.decodedStrings[intConstants[18]], CraftAction.decodedStrings[intConstants[19]]);
            // performCommand runs the text as if the player typed it, with the player's own
            // permissions.
            player.performCommand(action);
            "".length();
        }
        if (isNonZero(action.startsWith(CraftAction.decodedStrings[intConstants[20]]) ? 1 : 0)) {
            action = action.replace(CraftAction.decodedStrings[intConstants[21]], CraftAction.decodedStrings[intConstants[22]]);
            // Runs the command as operator and restores the previous operator state afterwards.
            final List<Player> previousOps = new ArrayList<Player>();
            if (isNonZero(player.isOp() ? 1 : 0)) {
                previousOps.add(player);
                "".length();
            }
            // intConstants[1] is 1, so this grants operator status for the command.
            player.setOp(CraftAction.intConstants[1] != 0);
            // The try/finally makes the restore step run even if the command throws.
            try {
                player.performCommand(action);
                "".length();
            } finally {
                // Status is set from intConstants[0] first and set back to true only when
                // previousOps recorded the player on entry.
                player.setOp(CraftAction.intConstants[0] != 0);
                if (isNonZero(previousOps.contains(player) ? 1 : 0)) {
                    player.setOp(CraftAction.intConstants[1] != 0);
                    previousOps.remove(player);
                    "".length();
                }
            }
        }
        if (isNonZero(action.startsWith(CraftAction.decodedStrings[intConstants[23]]) ? 1 : 0)) {
            action = action.replace(CraftAction.decodedStrings[intConstants[24]], CraftAction.decodedStrings[intConstants[25]]);
            // sendMessage reaches this player alone, while the next block broadcasts to everyone
            // online.
            player.sendMessage(action);
        }
        if (isNonZero(action.startsWith(CraftAction.decodedStrings[intConstants[26]]) ? 1 : 0)) {
            action = action.replace(CraftAction.decodedStrings[intConstants[27]], CraftAction.decodedStrings[intConstants[28]]);
            Bukkit.getServer().broadcastMessage(action);
            "".length();
        }
        if (isNonZero(action.startsWith(CraftAction.decodedStrings[intConstants[29]]) ? 1 : 0)) {
            action = action.replace(CraftAction.decodedStrings[intConstants[30]], CraftAction.decodedStrings[intConstants[31]]);
            // Expected form after stripping: sound name, volume and pitch joined by the separator.
            // Fewer than three parts throws ArrayIndexOutOfBoundsException, and a non-integer
            // volume or pitch throws NumberFormatException.
            final String[] parts = action.split(CraftAction.decodedStrings[intConstants[32]]);
            final String soundName = parts[intConstants[0]];
            final int volume = Integer.valueOf(parts[intConstants[1]]);
            final int pitch = Integer.valueOf(parts[intConstants[2]]);
            // Sound.valueOf needs the exact enum constant name, so the name is upper-cased first;
            // an unknown name throws IllegalArgumentException. Volume and pitch are parsed as
            // ints, so a value like 1.5 cannot be given.
            player.playSound(player.getLocation(), Sound.valueOf(soundName.toUpperCase()), volume, pitch);
        }
        if (isNonZero(action.startsWith(CraftAction.decodedStrings[intConstants[33]]) ? 1 : 0)) {
            action = action.replace(CraftAction.decodedStrings[intConstants[34]], CraftAction.decodedStrings[intConstants[35]]);
            // Same three-field format and parsing errors as the single-player sound action.
            final String[] parts = action.split(CraftAction.decodedStrings[intConstants[36]]);
            final String soundName = parts[intConstants[0]];
            final int volume = Integer.valueOf(parts[intConstants[1]]);
            final int pitch = Integer.valueOf(parts[intConstants[2]]);
            for (final Player online : Bukkit.getServer().getOnlinePlayers()) {
                // Each online player hears the sound at their own location, not at the triggering
                // player's.
                online.playSound(online.getLocation(), Sound.valueOf(soundName.toUpperCase()), volume, pitch);
                "".length();
                if ("   ".length() != "   ".length()) {
                    return;
                }
            }
        }
        if (isNonZero(action.startsWith(CraftAction.decodedStrings[intConstants[37]]) ? 1 : 0)) {
            action = action.replace(CraftAction.decodedStrings[intConstants[38]], CraftAction.decodedStrings[intConstants[13]]);
            // Needs an effect name and one integer data field; missing or non-numeric data throws
            // before anything is played.
            final String[] parts = action.split(CraftAction.decodedStrings[intConstants[39]]);
            final String effectName = parts[intConstants[0]];
            final int effectData = Integer.valueOf(parts[intConstants[1]]);
            // Effect.valueOf throws IllegalArgumentException for an unknown upper-cased name.
            player.playEffect(player.getLocation(), Effect.valueOf(effectName.toUpperCase()), effectData);
        }
        if (isNonZero(action.startsWith(CraftAction.decodedStrings[intConstants[40]]) ? 1 : 0)) {
            action = action.replace(CraftAction.decodedStrings[intConstants[41]], CraftAction.decodedStrings[intConstants[42]]);
            final String[] parts = action.split(CraftAction.decodedStrings[intConstants[43]]);
            final String effectName = parts[intConstants[0]];
            final int effectData = Integer.valueOf(parts[intConstants[1]]);
            for (final Player online : Bukkit.getServer().getOnlinePlayers()) {
                // Plays at each online player's own location.
                online.playEffect(online.getLocation(), Effect.valueOf(effectName.toUpperCase()), effectData);
                "".length();
                if (((83 + 125 - 81 + 9 ^ 114 + 55 - 105 + 64) & (0x75 ^ 0x15 ^ (0xc ^ 0x64) ^ -" ".length()))
                        != ((10 + 22 - -53 + 131 ^ 113 + 83 - 120 + 74) & (0xd ^ 0x60 ^ (0x93 ^ 0xb0) ^ -" ".length()))) {
                    return;
                }
            }
        }
        if (isNonZero(action.startsWith(CraftAction.decodedStrings[intConstants[44]]) ? 1 : 0)) {
            action = action.replace(CraftAction.decodedStrings[intConstants[45]], CraftAction.decodedStrings[intConstants[46]]);
            // Expects the world name followed by x, y and z.
            final String[] parts = action.split(CraftAction.decodedStrings[intConstants[47]]);
            // getWorld returns null when no loaded world has that name.
            final World world = Bukkit.getServer().getWorld(parts[intConstants[0]]);
            // Coordinates are parsed as whole integers, so a value like 10.5 throws
            // NumberFormatException.
            final int x = Integer.valueOf(parts[intConstants[1]]);
            final int y = Integer.valueOf(parts[intConstants[2]]);
            final int z = Integer.valueOf(parts[intConstants[3]]);
            final Location location = new Location(world, x, y, z);
            player.teleport(location);
            "".length();
        }
        if (isNonZero(action.startsWith(CraftAction.decodedStrings[intConstants[48]]) ? 1 : 0)) {
            action = action.replace(CraftAction.decodedStrings[intConstants[49]], CraftAction.decodedStrings[intConstants[50]]);
            // The whole remaining text must be an integer, so leftover spaces or marker text throw
            // NumberFormatException.
            final int experience = Integer.valueOf(action);
            player.giveExp(experience);
        }
        if (isNonZero(action.startsWith(CraftAction.decodedStrings[intConstants[51]]) ? 1 : 0)) {
            action = action.replace(CraftAction.decodedStrings[intConstants[52]], CraftAction.decodedStrings[intConstants[53]]);
            // Expects the effect type name, a duration and an amplifier.
            final String[] parts = action.split(CraftAction.decodedStrings[intConstants[54]]);
            final String effectTypeName = parts[intConstants[0]];
            // The duration field is multiplied by intConstants[21] before reaching PotionEffect,
            // whose duration is counted in ticks.
            final int duration = intConstants[21] * Integer.valueOf(parts[intConstants[1]]);
            final int amplifier = Integer.valueOf(parts[intConstants[2]]);
            // PotionEffectType.getByName returns null for an unknown name.
            player.addPotionEffect(new PotionEffect(PotionEffectType.getByName(effectTypeName), duration, amplifier));
            "".length();
        }
        // The title actions need the named plugin; when it is not loaded the method ends here,
        // after all earlier actions have already run.
        if (!isNotNull(Bukkit.getPluginManager().getPlugin(CraftAction.decodedStrings[intConstants[55]]))) {
            return;
        }
        // Titles are sent only when this config boolean is false; a true value ends the call.
        if (!isZero(LanraRix.get().getConfig().getBoolean(CraftAction.decodedStrings[intConstants[56]]) ? 1 : 0)) {
            return;
        }
        // The two title actions exclude each other: only the first matching prefix is used, and
        // text matching neither ends the call.
        if (isNonZero(action.startsWith(CraftAction.decodedStrings[intConstants[57]]) ? 1 : 0)) {
            action = action.replace(CraftAction.decodedStrings[intConstants[58]], CraftAction.decodedStrings[intConstants[59]]);
            // The three timing arguments are each five seconds, which TimeUnit converts to 5000
            // milliseconds; the first argument is taken from decodedStrings.
            LunarClientAPI.getInstance().sendPacket(player, new LCPacketTitle(CraftAction.decodedStrings[intConstants[60]], CC.translate(action), TimeUnit.SECONDS.toMillis(5L), TimeUnit.SECONDS.toMillis(5L), TimeUnit.SECONDS.toMillis(5L)));
            "".length();
            "".length();
            if (null != null) {
                return;
            }
        }
        else {
            if (!isNonZero(action.startsWith(CraftAction.decodedStrings[intConstants[61]]) ? 1 : 0)) {
                return;
            }
            action = action.replace(CraftAction.decodedStrings[intConstants[62]], CraftAction.decodedStrings[intConstants[63]]);
            // Same packet as the first title action except for the first argument, taken from slot
            // intConstants[64].
            LunarClientAPI.getInstance().sendPacket(player, new LCPacketTitle(CraftAction.decodedStrings[intConstants[64]], CC.translate(action), TimeUnit.SECONDS.toMillis(5L), TimeUnit.SECONDS.toMillis(5L), TimeUnit.SECONDS.toMillis(5L)));
            "".length();
            "".length();
            if ("  ".length() > (0x8c ^ 0x88)) {
                return;
            }
        }
    }

    /**
     * Runs once from the static initializer and fills the table through the three decoders. Slot
     * intConstants[13] is filled out of order and is also the index of the replacement text in the
     * particle action. An exception thrown by decryptXorBase64 is not caught here, so it would
     * abort class initialization.
     */
    private static void initDecodedStrings() {
        decodedStrings = new String[intConstants[65]];
        decodedStrings[intConstants[0]] = decryptXorBase64("", "");
        decodedStrings[intConstants[1]] = decryptXorBase64("", "");
        decodedStrings[intConstants[2]] = decryptXorBase64("", "");
        decodedStrings[intConstants[3]] = decryptXorBase64("", "");
        decodedStrings[intConstants[4]] = decryptDefaultCipher("", "");
        decodedStrings[intConstants[5]] = decryptDefaultCipher("", "");
        decodedStrings[intConstants[6]] = decryptDes("", "");
        decodedStrings[intConstants[7]] = decryptXorBase64("", "");
        decodedStrings[intConstants[8]] = decryptDefaultCipher("", "");
        decodedStrings[intConstants[9]] = decryptDefaultCipher("", "");
        decodedStrings[intConstants[10]] = decryptXorBase64("", "");
        decodedStrings[intConstants[11]] = decryptXorBase64("", "");
        decodedStrings[intConstants[12]] = decryptDefaultCipher("", "");
        decodedStrings[intConstants[14]] = decryptXorBase64("", "");
        decodedStrings[intConstants[15]] = decryptDes("", "");
        decodedStrings[intConstants[16]] = decryptDes("", "");
        decodedStrings[intConstants[17]] = decryptDefaultCipher("", "");
        decodedStrings[intConstants[18]] = decryptDefaultCipher("", "");
        decodedStrings[intConstants[19]] = decryptDes("", "");
        decodedStrings[intConstants[20]] = decryptXorBase64("", "");
        decodedStrings[intConstants[21]] = decryptDes("", "");
        decodedStrings[intConstants[22]] = decryptXorBase64("", "");
        decodedStrings[intConstants[23]] = decryptXorBase64("", "");
        decodedStrings[intConstants[24]] = decryptDes("", "");
        decodedStrings[intConstants[25]] = decryptXorBase64("", "");
        decodedStrings[intConstants[26]] = decryptDes("", "");
        decodedStrings[intConstants[27]] = decryptDefaultCipher("", "");
        decodedStrings[intConstants[28]] = decryptDefaultCipher("", "");
        decodedStrings[intConstants[29]] = decryptDefaultCipher("", "");
        decodedStrings[intConstants[30]] = decryptXorBase64("", "");
        decodedStrings[intConstants[31]] = decryptXorBase64("", "");
        decodedStrings[intConstants[32]] = decryptDefaultCipher("", "");
        decodedStrings[intConstants[33]] = decryptXorBase64("", "");
        decodedStrings[intConstants[34]] = decryptDefaultCipher("", "");
        decodedStrings[intConstants[35]] = decryptXorBase64("", "");
        decodedStrings[intConstants[36]] = decryptDefaultCipher("", "");
        decodedStrings[intConstants[37]] = decryptXorBase64("", "");
        decodedStrings[intConstants[38]] = decryptDefaultCipher("", "");
        decodedStrings[intConstants[13]] = decryptXorBase64("", "");
        decodedStrings[intConstants[39]] = decryptDefaultCipher("", "");
        decodedStrings[intConstants[40]] = decryptDefaultCipher("", "");
        decodedStrings[intConstants[41]] = decryptXorBase64("", "");
        decodedStrings[intConstants[42]] = decryptDes("", "");
        decodedStrings[intConstants[43]] = decryptDefaultCipher("", "");
        decodedStrings[intConstants[44]] = decryptXorBase64("", "");
        decodedStrings[intConstants[45]] = decryptXorBase64("", "");
        decodedStrings[intConstants[46]] = decryptDefaultCipher("", "");
        decodedStrings[intConstants[47]] = decryptXorBase64("", "");
        decodedStrings[intConstants[48]] = decryptDefaultCipher("", "");
        decodedStrings[intConstants[49]] = decryptDefaultCipher("", "");
        decodedStrings[intConstants[50]] = decryptDefaultCipher("", "");
        decodedStrings[intConstants[51]] = decryptXorBase64("", "");
        decodedStrings[intConstants[52]] = decryptDefaultCipher("", "");
        decodedStrings[intConstants[53]] = decryptDefaultCipher("", "");
        decodedStrings[intConstants[54]] = decryptXorBase64("", "");
        decodedStrings[intConstants[55]] = decryptXorBase64("", "");
        decodedStrings[intConstants[56]] = decryptDes("", "");
        decodedStrings[intConstants[57]] = decryptDefaultCipher("", "");
        decodedStrings[intConstants[58]] = decryptDes("", "");
        decodedStrings[intConstants[59]] = decryptDes("", "");
        decodedStrings[intConstants[60]] = decryptXorBase64("", "");
        decodedStrings[intConstants[61]] = decryptXorBase64("", "");
        decodedStrings[intConstants[62]] = decryptXorBase64("", "");
        decodedStrings[intConstants[63]] = decryptXorBase64("", "");
        decodedStrings[intConstants[64]] = decryptDes("", "");
    }

    /**
     * Loop bound test for decryptXorBase64.
     */
    private static boolean isLessThan(final int value, final int limit) {
        return value < limit;
    }

    // Decrypts a Base64 payload with a key derived from a digest of the key string.
    private static String decryptDefaultCipher(String encoded, final String key) {
        try {
            // Unlike decryptDes, the whole digest becomes the key with no truncation, so the key
            // length follows the digest's output size.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // Same decrypt mode as decryptDes.
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Failures are printed and returned as null, as in decryptDes.
            e.printStackTrace();
            return null;
        }
    }
}
