// Stand-in for Minecraft's Commands.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;

public class Commands {
	public static CommandDispatcher.Literal<CommandSourceStack> literal(String name) {
		return new CommandDispatcher.Literal<>(name);
	}

	/**
	 * Minecraft also has ALL and INTEGRATED.
	 */
	public enum CommandSelection { DEDICATED }
}
