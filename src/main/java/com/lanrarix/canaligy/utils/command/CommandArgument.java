package com.lanrarix.canaligy.utils.command;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * A sub-command, such as the x of /coins x, handed its command by an ArgumentExecutor.
 */
public abstract class CommandArgument {

    private final String name;
    private final String description;

    public CommandArgument(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

    public abstract String getUsage(String label);
}
