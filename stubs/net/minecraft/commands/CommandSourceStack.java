// Stand-in for Minecraft's CommandSourceStack: who runs a command.
package net.minecraft.commands;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
	private final Entity entity;

	/** The entity running the command, null for the console. */
	public CommandSourceStack(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}

	public ServerPlayer getPlayerOrException() {
		if (entity instanceof ServerPlayer player) return player;
		throw new IllegalStateException("A player is required to run this command here");
	}
}
