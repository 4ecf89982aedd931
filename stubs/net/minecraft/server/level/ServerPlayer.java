// Stand-in for Minecraft's ServerPlayer: what it receives is printed and kept in received.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.LivingEntity;

public class ServerPlayer extends LivingEntity {
	public final Connection connection = new Connection();
	public final List<String> received = new ArrayList<>();
	private final MinecraftServer server;
	private final String name;

	public ServerPlayer(MinecraftServer server, String name) {
		this.server = server;
		this.name = name;
	}

	public Level level() {
		return () -> server;
	}

	public Component getName() {
		return Component.literal(name);
	}

	public void sendSystemMessage(Component message) {
		receive("chat", message);
	}

	/**
	 * Lines are printed and kept here, where Minecraft sends them to the client.
	 */
	private void receive(String where, Component message) {
		String line = "[" + name + " " + where + "] " + message.getString();
		System.out.println(line);
		received.add(line);
	}

	public interface Level {
		MinecraftServer getServer();
	}

	public class Connection {
		public void send(ClientboundSetActionBarTextPacket packet) {
			receive("action bar", packet.text());
		}
	}
}
