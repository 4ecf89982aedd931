// Stand-in for Minecraft's MinecraftServer, with its player list.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.attachment.v1.GlobalAttachments;
import net.fabricmc.fabric.api.attachment.v1.GlobalAttachmentsProvider;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.level.ServerPlayer;

public class MinecraftServer implements GlobalAttachmentsProvider {
	public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
	private final GlobalAttachments globalAttachments = new GlobalAttachments();
	private final PlayerList playerList = new PlayerList();

	public MinecraftServer() {
		CommandRegistrationCallback.EVENT.invoke(listener -> listener.register(
				dispatcher, new CommandBuildContext() {}, Commands.CommandSelection.DEDICATED));
	}

	@Override
	public GlobalAttachments globalAttachments() {
		return globalAttachments;
	}

	public PlayerList getPlayerList() {
		return playerList;
	}

	/**
	 * Only the end-tick listeners run here; Minecraft's tickServer also ticks the worlds.
	 */
	public void tickServer() {
		ServerTickEvents.END_SERVER_TICK.invoke(listener -> listener.onEndTick(this));
	}

	public class PlayerList {
		private final List<ServerPlayer> players = new ArrayList<>();

		public List<ServerPlayer> getPlayers() {
			return players;
		}

		public ServerPlayer placeNewPlayer(String name) {
			ServerPlayer player = new ServerPlayer(MinecraftServer.this, name);
			players.add(player);
			ServerPlayerEvents.JOIN.invoke(listener -> listener.onJoin(player));
			return player;
		}

		/**
		 * Here respawn makes a new player that holds only the copyOnDeath attachments and always
		 * passes alive as false, which Fabric sets to true for a return from the End.
		 */
		public ServerPlayer respawn(ServerPlayer oldPlayer) {
			ServerPlayer player = new ServerPlayer(MinecraftServer.this, oldPlayer.getName().getString());
			oldPlayer.copyOnDeathTo(player);
			players.set(players.indexOf(oldPlayer), player);
			ServerPlayerEvents.AFTER_RESPAWN.invoke(listener -> listener.afterRespawn(oldPlayer, player, false));
			return player;
		}

		public void broadcastSystemMessage(Component message, boolean overlay) {
			for (ServerPlayer player : players) {
				if (overlay) player.connection.send(new ClientboundSetActionBarTextPacket(message));
				else player.sendSystemMessage(message);
			}
		}
	}
}
