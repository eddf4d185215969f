/*
 * Translates alternate color codes in chat text and sends or maps the results. The code character
 * comes from a one-slot static int table, filled during class loading and shared by every method.
 * Single strings and lists go through BungeeCord's ChatColor in translate, list, log, sender and
 * player, and through Bukkit's ChatColor in set and lore.
 */
package com.lanrarix.canaligy.utils;

import java.util.List;
import java.util.stream.Collectors;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CC {

    /**
     * Holds the alternate color-code character as an int, which is cast to char at each use.
     */
    private static int[] altColorChar;

    static {
        initColorChar();
    }

    private static void initColorChar() {
        altColorChar = new int[1];
        altColorChar[0] = (106 + 41 - 139 + 171 ^ 140 + 136 - 234 + 107);
    }

    public static List<String> lore(List<String> texts) {
        return texts.stream().map(CC::set).collect(Collectors.toList());
    }

    public static void log(String text) {
        Bukkit.getConsoleSender().sendMessage(translate(text));
    }

    public static String translate(String text) {
        return ChatColor.translateAlternateColorCodes((char) altColorChar[0], text);
    }

    public static List<String> translate(List<String> texts) {
        return texts.stream().map(CC::translate).collect(Collectors.toList());
    }

    public static String set(String text) {
        return org.bukkit.ChatColor.translateAlternateColorCodes((char) altColorChar[0], text);
    }

    public static List<String> list(List<String> lines) {
        return lines.stream()
                .map(CC::translate)
                .collect(Collectors.toList());
    }

    public static void sender(CommandSender sender, String text) {
        sender.sendMessage(translate(text));
    }

    public static void player(Player player, String text) {
        player.sendMessage(translate(text));
    }
}
