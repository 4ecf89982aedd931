package core.srmast3r;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.serialization.Codec;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.attachment.v1.GlobalAttachments;
import net.fabricmc.fabric.api.attachment.v1.GlobalAttachmentsProvider;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Servidor compartido: el contador de muertes es GLOBAL (compartido por todos los jugadores de la partida).
 * Cada jugador que conecta o reaparece obtiene el mismo scale segun el contador global.
 * Cuando un jugador mata a cualquier entidad viva, el contador global sube y todos crecen.
 */
public class KillsMoreSize implements ModInitializer {

    public static final String MOD_ID = "killsmoresize";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // ── Configuración ────────────────────────────────────────────────────────
    private static final double STARTING_SCALE  = 0.1;
    private static final double GROWTH_PER_KILL = 0.1;
    private static final double MAX_SCALE       = 10.0;
    private static final int    HUD_INTERVAL_TICKS = 20;  // actualizar HUD cada 1s

    private static final Identifier SCALE_MODIFIER_ID =
            Identifier.fromNamespaceAndPath(MOD_ID, "kill_growth_scale");
    private static final Identifier SAFE_FALL_MODIFIER_ID =
            Identifier.fromNamespaceAndPath(MOD_ID, "kill_growth_safe_fall");
    private static final Identifier FALL_MULTIPLIER_MODIFIER_ID =
            Identifier.fromNamespaceAndPath(MOD_ID, "kill_growth_fall_multiplier");

    /**
     * Contador de kills GLOBAL del servidor.
     * Se persiste entre reinicios y es compartido por todos los jugadores conectados.
     * Se guarda en el GlobalAttachments del servidor.
     */
    private static final AttachmentType<Integer> GLOBAL_KILL_COUNT = AttachmentRegistry.create(
            Identifier.fromNamespaceAndPath(MOD_ID, "global_kill_count"),
            builder -> builder.persistent(Codec.INT).initializer(() -> 0)
    );

    /**
     * Flag per-jugador que controla si el HUD está visible. Se cambia con /hud on y /hud off.
     * Persistente y se copia en muerte (se conserva al reaparecer).
     */
    private static final AttachmentType<Boolean> HUD_ENABLED = AttachmentRegistry.create(
            Identifier.fromNamespaceAndPath(MOD_ID, "hud_enabled"),
            builder -> builder.persistent(Codec.BOOL).copyOnDeath().initializer(() -> false)
    );

    private static int hudTickCounter = 0;

    @Override
    public void onInitialize() {
        // The global count may have changed while this player was offline, so the scale is
        // recomputed on join.
        ServerPlayerEvents.JOIN.register(player -> applyScale(player, currentKills(player)));

        // The respawned player is a new entity, so the current scale is applied to it again.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) ->
                applyScale(newPlayer, currentKills(newPlayer)));

        ServerLivingEntityEvents.AFTER_DEATH.register(KillsMoreSize::onEntityKilled);

        CommandRegistrationCallback.EVENT.register(KillsMoreSize::registerCommands);

        ServerTickEvents.END_SERVER_TICK.register(KillsMoreSize::onServerTick);

        LOGGER.info("KillsMoreSize loaded: all connected players start at {}x scale and grow {}x per kill, up to {}x.",
                STARTING_SCALE, GROWTH_PER_KILL, MAX_SCALE);
    }

    /** Acceso al storage global del servidor compartido por todos los jugadores. */
    private static GlobalAttachments globalAttachments(MinecraftServer server) {
        // Relies on the server object implementing GlobalAttachmentsProvider.
        return ((GlobalAttachmentsProvider) server).globalAttachments();
    }

    /** Lee el contador global actual desde el storage del servidor. */
    private static int currentKills(ServerPlayer player) {
        return globalAttachments(player.level().getServer()).getAttachedOrElse(GLOBAL_KILL_COUNT, 0);
    }

    /**
     * Aplica el scale a un jugador. Usa PERMANENT modifier porque el scale debe
     * persistir entre sesiones (al reconectar el jugador sigue con el tamaño guardado).
     */
    private static void applyScale(ServerPlayer player, int kills) {
        double scale = scaleForKills(kills);

        setAttributeAbsolute(player, Attributes.SCALE, SCALE_MODIFIER_ID, scale);
        setAttributeAbsolute(player, Attributes.SAFE_FALL_DISTANCE,
                SAFE_FALL_MODIFIER_ID, safeFallDistanceFor(scale));
        setAttributeAbsolute(player, Attributes.FALL_DAMAGE_MULTIPLIER,
                FALL_MULTIPLIER_MODIFIER_ID, fallDamageMultiplierFor(scale));
    }

    /**
     * Example: 0 kills gives 0.1, 4 kills 0.5, and 99 or more kills hit the 10.0 cap. Kills are
     * multiplied as doubles, so a large count cannot overflow an int here.
     */
    private static double scaleForKills(int kills) {
        return Math.min(MAX_SCALE, STARTING_SCALE + kills * GROWTH_PER_KILL);
    }

    private static double fallDamageMultiplierFor(double scale) {
        // Players smaller than 0.5 take extra fall damage. Sums like 0.1 + 2 * 0.1 come out at
        // 0.30000000000000004, so 2 kills land on the 4.0 tier rather than just under it.
        if (scale >= 0.5) return 1.0;
        if (scale >= 0.3) return 4.0;
        if (scale >= 0.2) return 5.0;
        return 6.0;
    }

    private static double safeFallDistanceFor(double scale) {
        // At 0.5 and above this equals the default base of 3.0, so no safe-fall modifier is added.
        // Below 0.5, any fall can hurt.
        return scale >= 0.5 ? 3.0 : 0.0;
    }

    /**
     * Establece un modifier con valor absoluto usando op ADD_VALUE.
     * Como los atributos de fábrica tienen baseValue != 0, primero calculamos el delta.
     * PERMANENT: persiste entre sesiones (al reconectar el jugador mantiene su scale).
     */
    private static void setAttributeAbsolute(LivingEntity entity, Holder<Attribute> attribute,
                                             Identifier modifierId, double absoluteValue) {
        AttributeInstance instance = entity.getAttribute(attribute);
        // Entities without this attribute are skipped.
        if (instance == null) return;

        // Removing first keeps the modifier from stacking. The attribute rejects adding an id that
        // is already present, so re-applying needs this step.
        instance.removeModifier(modifierId);

        // The modifier stores only the difference from the base. Example: SCALE base 1.0 with a
        // target of 0.1 gives -0.9.
        double delta = absoluteValue - instance.getBaseValue();
        // With no modifier left, the attribute sits at its base, which already equals the target.
        if (delta != 0) {
            instance.addPermanentModifier(
                    new AttributeModifier(modifierId, delta, AttributeModifier.Operation.ADD_VALUE));
        }
    }

    /**
     * Cada vez que un ServerPlayer mata a CUALQUIER entidad viva y NO se mata a sí mismo:
     *   - Incrementa el contador global
     *   - Aplica el nuevo scale a TODOS los jugadores conectados
     *   - Actualiza de inmediato el HUD de los jugadores que lo tienen activado
     *   - Anuncia el growth en chat
     */
    private static void onEntityKilled(LivingEntity victim, DamageSource source) {
        Entity attacker = source.getEntity();
        // getEntity is the causing entity, such as the shooter of an arrow, so ranged kills count
        // too. Players killing themselves never count.
        if (!(attacker instanceof ServerPlayer player) || attacker == victim) return;

        MinecraftServer server = player.level().getServer();
        GlobalAttachments global = globalAttachments(server);

        // Read, increment, then write back. Events run on the server thread, so two kills do not
        // interleave.
        int newKills = global.getAttachedOrElse(GLOBAL_KILL_COUNT, 0) + 1;
        global.setAttached(GLOBAL_KILL_COUNT, newKills);

        // Aplicar el nuevo scale a TODOS los jugadores conectados
        for (ServerPlayer online : server.getPlayerList().getPlayers()) {
            // Every online player gets the same size. Offline players pick it up on their next
            // join.
            applyScale(online, newKills);
            // sendHud itself skips players who have the HUD turned off.
            sendHud(online, newKills);
        }

        // false sends this to chat rather than the action bar.
        server.getPlayerList().broadcastSystemMessage(
                buildKillAnnouncement(player, scaleForKills(newKills)),
                false);
    }

    private static void registerCommands(
            CommandDispatcher<CommandSourceStack> dispatcher,
            CommandBuildContext registryAccess,
            Commands.CommandSelection environment) {

        dispatcher.register(
                Commands.literal("hud")
                        .requires(source -> source.getEntity() instanceof ServerPlayer)
                        .then(Commands.literal("on")
                                .executes(ctx -> setHud(ctx.getSource().getPlayerOrException(), true)))
                        .then(Commands.literal("off")
                                .executes(ctx -> setHud(ctx.getSource().getPlayerOrException(), false)))
        );
    }

    private static int setHud(ServerPlayer player, boolean enabled) {
        player.setAttached(HUD_ENABLED, enabled);
        player.sendSystemMessage(
                Component.literal(enabled ? "HUD activado." : "HUD desactivado.")
                        .withStyle(enabled ? ChatFormatting.GREEN : ChatFormatting.RED));
        if (enabled) {
            // Shows the HUD right away instead of waiting up to a second for the next tick
            // refresh.
            sendHud(player, currentKills(player));
        }
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Cada segundo refresca el HUD de los jugadores conectados que lo tienen activado.
     * Como el contador es global, el mismo valor se manda a todos.
     */
    private static void onServerTick(MinecraftServer server) {
        // At the normal 20 ticks per second, this refreshes about once per second. The counter is
        // static and shared by all players.
        if (++hudTickCounter < HUD_INTERVAL_TICKS) return;
        hudTickCounter = 0;

        int kills = globalAttachments(server).getAttachedOrElse(GLOBAL_KILL_COUNT, 0);
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (player.getAttachedOrElse(HUD_ENABLED, false)) {
                sendHud(player, kills);
            }
        }
    }

    private static void sendHud(ServerPlayer player, int kills) {
        // The action bar fades out on its own, so the tick loop keeps resending while the HUD is
        // enabled.
        if (!player.getAttachedOrElse(HUD_ENABLED, false)) return;
        player.connection.send(new ClientboundSetActionBarTextPacket(buildHudText(kills, scaleForKills(kills))));
    }

    private static MutableComponent buildHudText(int kills, double scale) {
        return Component.literal("☠ ").withStyle(ChatFormatting.DARK_RED)
                .append(Component.literal("Kills: ").withStyle(ChatFormatting.GRAY))
                .append(Component.literal(String.valueOf(kills))
                        .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD))
                .append(Component.literal("   ").withStyle(ChatFormatting.DARK_GRAY))
                .append(Component.literal("Tamaño: ").withStyle(ChatFormatting.GRAY))
                .append(Component.literal(String.format("%.1fx", scale))
                        .withStyle(ChatFormatting.AQUA, ChatFormatting.BOLD));
    }

    private static MutableComponent buildKillAnnouncement(ServerPlayer player, double newScale) {
        return Component.literal(player.getName().getString()).withStyle(ChatFormatting.GREEN)
                .append(Component.literal(" eliminó un mob y aumentó de tamaño. Nuevo tamaño: ")
                        .withStyle(ChatFormatting.WHITE))
                .append(Component.literal(String.format("%.1fx", newScale))
                        .withStyle(ChatFormatting.AQUA));
    }

    /** Helper para crear identificadores. */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
