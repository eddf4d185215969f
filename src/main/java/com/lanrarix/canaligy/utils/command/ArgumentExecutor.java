package com.lanrarix.canaligy.utils.command;

import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Hands /label name ... to the argument of that name, ignoring case; with no argument or an
 * unknown one, sends the usage of each.
 */
public class ArgumentExecutor implements CommandExecutor {

    private final List<CommandArgument> arguments;

    public ArgumentExecutor(CommandArgument... arguments) {
        this.arguments = Arrays.asList(arguments);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length > 0) {
            for (CommandArgument argument : arguments) {
                if (args[0].equalsIgnoreCase(argument.getName())) {
                    return argument.onCommand(sender, command, label, args);
                }
            }
        }
        for (CommandArgument argument : arguments) {
            sender.sendMessage(argument.getUsage(label));
        }
        return true;
    }
}
