// Example host: loads the mod from fabric.mod.json as Fabric Loader does, then plays typed player actions.
package net.minecraft.server;

import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.util.Objects;
import java.util.Scanner;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class Main {
	/**
	 * Minecraft's Main starts a dedicated server. This one reads lines such as "join alice", "tick
	 * 20", "kill alice", "die alice" or "alice /hud on" from standard input, prints the message of
	 * each line that fails, and after every line prints each online player's three attributes.
	 */
	public static void main(String[] args) throws Exception {
		boolean datagen = System.getProperty("fabric-api.datagen") != null;
		loadMods(datagen);
		if (datagen) return;
		MinecraftServer server = new MinecraftServer();
		for (Scanner in = new Scanner(System.in, "UTF-8"); in.hasNextLine(); ) {
			String line = in.nextLine();
			try {
				play(server, line.trim().split(" +", 2));
			} catch (RuntimeException e) {
				System.out.println(line + ": " + e.getMessage());
			}
			for (ServerPlayer p : server.getPlayerList().getPlayers()) {
				System.out.printf("%s: scale %.1f, safe fall %.1f, fall damage x%.1f%n", p.getName().getString(),
						p.getAttribute(Attributes.SCALE).getValue(), p.getAttribute(Attributes.SAFE_FALL_DISTANCE).getValue(),
						p.getAttribute(Attributes.FALL_DAMAGE_MULTIPLIER).getValue());
			}
		}
	}

	/** Creates each entrypoint that fabric.mod.json names, main or fabric-datagen, and starts it. */
	public static void loadMods(boolean datagen) throws Exception {
		try (var json = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), "UTF-8")) {
			for (var name : JsonParser.parseReader(json).getAsJsonObject().getAsJsonObject("entrypoints")
					.getAsJsonArray(datagen ? "fabric-datagen" : "main")) {
				Object entrypoint = Class.forName(name.getAsString()).getConstructor().newInstance();
				if (datagen) ((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(new FabricDataGenerator());
				else ((ModInitializer) entrypoint).onInitialize();
			}
		}
	}

	private static void play(MinecraftServer server, String[] words) {
		boolean command = words[1].startsWith("/");
		ServerPlayer named = server.getPlayerList().getPlayers().stream()
				.filter(p -> p.getName().getString().equals(words[command ? 0 : 1])).findFirst().orElse(null);
		switch (words[0]) {
			case "join" -> server.getPlayerList().placeNewPlayer(words[1]);
			case "tick" -> {
				for (int i = Integer.parseInt(words[1]); i > 0; i--) server.tickServer();
			}
			case "kill" -> new LivingEntity().die(new DamageSource(Objects.requireNonNull(named, "unknown player")));
			case "die" -> {
				Objects.requireNonNull(named, "unknown player").die(new DamageSource(named));
				server.getPlayerList().respawn(named);
			}
			// A name that is no online player, such as console, runs the command from the console.
			default -> {
				if (!command) throw new IllegalArgumentException("unknown action " + words[0]);
				server.dispatcher.execute(words[1].substring(1), new CommandSourceStack(named));
			}
		}
	}
}
