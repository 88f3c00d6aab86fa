package games.brennan.dungeontrain.cheat;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Disqualifies a run that is using Customizable Player Models' (CPM) <em>scaling</em> feature (the one
 * that resizes the player via attributes).
 *
 * <p>When scaling is active, CPM applies {@link #CPM_MODIFIER_ID} to attributes. So presence of that
 * modifier at a non-zero amount (see {@link #changes(ResourceLocation, double)}) means the player is
 * scaled. Without CPM installed nothing is probed.
 */
@EventBusSubscriber(modid = "dungeontrain")
public final class CpmScalingIntegrity {

    /** The CPM mod id, also the namespace of the modifier its scaling applies. */
    public static final String MOD_ID = "cpm";

    /** The modifier id CPM applies to scaled attributes; presence at non-zero amount means it is scaling. */
    public static final ResourceLocation CPM_MODIFIER_ID =
        ResourceLocation.fromNamespaceAndPath(MOD_ID, "24bba381-9615-4530-8fcf-4fc42393a4b5");

    /** Ticks between attribute checks. */
    static final int CHECK_TICKS = 40;

    /** Lazily probed presence of CPM, cached once known. */
    private static volatile Boolean installed = null;

    private CpmScalingIntegrity() {}

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Runs the scan only every CHECK_TICKS ticks per player; with 40 that is once every two
        // seconds at 20 ticks per second.
        if (player.tickCount % CHECK_TICKS != 0) return;
        if (!isInstalled()) return;
        // An already permanently cheated run needs no further scanning or repeated marking.
        if (RunIntegrity.isPermanentlyCheated(player)) return;
        if (!isScaled(player)) return;

        // Reached only with CPM loaded and a non-zero CPM modifier found on some attribute.
        RunIntegrity.markCheated(player, Component.translatable("chat.dungeontrain.free_play.cause.cpm_scaling"));
    }

    /**
     * Scans every registered {@link Attribute} on {@code player} for a {@link #changes CPM-changed}
     * modifier. An attribute the player does not have returns an {@link AttributeInstance} of
     * {@code null} and is skipped.
     */
    static boolean isScaled(ServerPlayer player) {
        // Walks every registered attribute rather than a fixed list, so any attribute CPM modifies
        // is caught.
        for (Holder<Attribute> attribute : BuiltInRegistries.ATTRIBUTE.asHolderIdMap()) {
            AttributeInstance instance = player.getAttribute(attribute);
            if (instance == null) continue;
            AttributeModifier modifier = instance.getModifier(CPM_MODIFIER_ID);
            if (modifier != null && changes(modifier.id(), modifier.amount())) return true;
        }
        return false;
    }

    /**
     * Whether a modifier with {@code id} and {@code amount} evidences CPM scaling: it is the CPM id and its
     * amount is non-zero within a tolerance.
     */
    static boolean changes(ResourceLocation id, double amount) {
        // The tolerance treats floating-point noise such as 1e-9 as zero; only an amount beyond
        // 1e-6 either way counts.
        return CPM_MODIFIER_ID.equals(id) && Math.abs(amount) > 1.0e-6;
    }

    private static boolean isInstalled() {
        // Reads the volatile once so the null check and the return see the same value.
        Boolean known = installed;
        if (known != null) return known;
        boolean loaded;
        // Any failure while asking the mod list, including an error, is treated as not installed
        // and cached, so it is not retried.
        try {
            var mods = ModList.get();
            loaded = mods != null && mods.isLoaded(MOD_ID);
        } catch (Throwable ignored) {
            loaded = false;
        }
        // A racing thread may probe too, but both store the same answer, so the cache stays
        // consistent.
        installed = loaded;
        return loaded;
    }
}
