/*
 * Runs the mod on the host stubs: a player's kill grows every online player alike, other deaths
 * change nothing, joining and respawned players get the current size, and the hud command and its
 * once-a-second refresh send the expected lines. Each test gets a fresh server and alice, while
 * the listeners from the single loadMod call serve all tests.
 */
package core.srmast3r;

import static net.minecraft.world.entity.ai.attributes.Attributes.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Stream;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class KillsMoreSizeTest {
	/**
	 * Suffixes that follow "[" and a player name, as ServerPlayer records its lines; they show the
	 * state after one kill.
	 */
	static final String HUD1 = " action bar] ☠ Kills: 1   Tamaño: 0.2x", CHAT1 = " chat] alice eliminó un mob y aumentó de tamaño. Nuevo tamaño: 0.2x";
	/**
	 * Built after loadMod has run, so the constructor registers the mod's commands on this
	 * server's dispatcher.
	 */
	final MinecraftServer server = new MinecraftServer();
	final MinecraftServer.PlayerList players = server.getPlayerList();
	final ServerPlayer alice = players.placeNewPlayer("alice");

	@BeforeAll
	static void loadMod() throws Exception {
		Main.loadMods(false);
	}

	static void kill(ServerPlayer killer) {
		new LivingEntity().die(new DamageSource(killer));
	}

	/**
	 * Expected scale, safe fall distance and fall damage multiplier, in that order.
	 */
	static void assertSize(ServerPlayer player, double... scaleSafeFallFallDamage) {
		assertArrayEquals(scaleSafeFallFallDamage, Stream.of(SCALE, SAFE_FALL_DISTANCE, FALL_DAMAGE_MULTIPLIER)
				.mapToDouble(attribute -> player.getAttribute(attribute).getValue()).toArray(), 1e-9);
	}

	void hud(ServerPlayer player, String state) {
		server.dispatcher.execute("hud " + state, new CommandSourceStack(player));
	}

	@Test
	void killGrowsEveryOnlinePlayer() {
		ServerPlayer bob = players.placeNewPlayer("bob");
		hud(bob, "on");
		// Drops the activation lines, so only what the kill sends remains.
		bob.received.clear();
		kill(alice);
		assertEquals(List.of("[alice" + CHAT1), alice.received);
		// Bob's HUD line comes before the chat line; alice's HUD is off, so she gets only the chat
		// line.
		assertEquals(List.of("[bob" + HUD1, "[bob" + CHAT1), bob.received);
		assertSize(alice, 0.2, 0, 5);
		assertSize(bob, 0.2, 0, 5);
		kill(bob);
		assertSize(alice, 0.3, 0, 4);
		assertSize(bob, 0.3, 0, 4);
	}

	@Test
	void deathsWithoutAnotherPlayerAsKillerDoNotCount() {
		new LivingEntity().die(new DamageSource(null));
		new LivingEntity().die(new DamageSource(new LivingEntity()));
		alice.die(new DamageSource(alice));
		// These are the starting values, so none of the three deaths counted.
		assertSize(alice, 0.1, 0, 6);
		assertEquals(List.of(), alice.received);
	}

	@Test
	void joiningPlayerGetsCurrentSize() {
		for (int i = 0; i < 4; i++) kill(alice);
		assertSize(players.placeNewPlayer("carol"), 0.5, 3, 1);
	}

	@Test
	void respawnedPlayerKeepsSizeAndHud() {
		hud(alice, "on");
		kill(alice);
		alice.die(new DamageSource(alice));
		ServerPlayer respawned = players.respawn(alice);
		assertSize(respawned, 0.2, 0, 5);
		// Twenty ticks make one second, which gives exactly one HUD refresh.
		for (int i = 0; i < 20; i++) server.tickServer();
		assertEquals(List.of("[alice" + HUD1), respawned.received);
	}

	@Test
	void hudCommandTurnsHudOnAndOffForPlayersOnly() {
		hud(alice, "on");
		hud(alice, "off");
		kill(alice);
		assertEquals(List.of("[alice chat] HUD activado.", "[alice action bar] ☠ Kills: 0   Tamaño: 0.1x",
				"[alice chat] HUD desactivado.", "[alice" + CHAT1), alice.received);
		// The stub dispatcher throws this when a word's requirement fails or no command is
		// reached.
		assertThrows(IllegalArgumentException.class, () -> hud(null, "on"));
	}

	@Test
	void ticksRefreshHudOncePerSecondForHudPlayersOnly() {
		ServerPlayer bob = players.placeNewPlayer("bob");
		hud(alice, "on");
		kill(bob);
		alice.received.clear();
		bob.received.clear();
		for (int i = 0; i < 20; i++) server.tickServer();
		assertEquals(List.of("[alice" + HUD1), alice.received);
		assertEquals(List.of(), bob.received);
	}

	@Test
	void sizeStopsAtCap() {
		for (int i = 0; i < 120; i++) kill(alice);
		assertSize(alice, 10, 3, 1);
	}

	@Test
	void datagenEntrypointRuns() {
		assertDoesNotThrow(() -> Main.loadMods(true));
	}
}
