package games.brennan.dungeontrain.client;

import com.mojang.logging.LogUtils;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.level.GameType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;

import org.slf4j.Logger;

/**
 * Keeps Weapon Master's settings key inert while the player is in Creative mode.
 *
 * <p>On every key event (at highest priority) and at the start of every client tick, the mapping
 * is released and its queued clicks are drained, so anything polling it sees no press.
 *
 * <p>No hard dependency: the mapping is looked up by its translation key on first use. If the mod
 * is not installed, or its key cannot be found, the negative result is cached; a missing key in an
 * installed mod is logged once.
 */
@EventBusSubscriber(modid = "dungeontrain", value = Dist.CLIENT)
public final class WeaponMasterCreativeKeyGate {

    private static final Logger LOGGER = LogUtils.getLogger();

    static final String MOD_ID = "weaponmaster_ydm";

    /** Translation key of Weapon Master's settings key binding. */
    static final String KEY_NAME = "key." + MOD_ID + ".opengui";

    /** {@code null} = not yet asked whether the mod is installed. */
    private static Boolean installed;
    private static KeyMapping key;
    private static boolean lookupFailed;

    private WeaponMasterCreativeKeyGate() {}

    /** Runs before other key handlers. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onKey(InputEvent.Key event) {
        releaseInCreative();
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Pre event) {
        releaseInCreative();
    }

    /** No-op outside Creative, or when Weapon Master's key is not available. */
    private static void releaseInCreative() {
        if (!inCreative()) return;
        KeyMapping mapping = key();
        if (mapping == null) return;
        // Releasing the held state alone would still leave clicks queued from before.
        mapping.setDown(false);
        // Drop any clicks already queued for the key.
        while (mapping.consumeClick()) {}
    }

    private static boolean inCreative() {
        var mc = Minecraft.getInstance();
        // With no player or game mode, such as on the title screen, the key is left alone.
        return mc.player != null && mc.gameMode != null
                && mc.gameMode.getPlayerMode() == GameType.CREATIVE;
    }

    private static KeyMapping key() {
        // The lookup runs once. After a hit or a cached failure it returns straight away, so key
        // events do no list scans.
        if (key != null || lookupFailed) return key;
        // Asks the mod list only once; its answer does not change during the session.
        if (installed == null) installed = ModList.get().isLoaded(MOD_ID);
        if (!installed) {
            lookupFailed = true;
            return null;
        }
        for (KeyMapping mapping : Minecraft.getInstance().options.keyMappings) {
            if (KEY_NAME.equals(mapping.getName())) {
                key = mapping;
                return key;
            }
        }
        // Installed but the key was not found: log once and stop looking.
        lookupFailed = true;
        LOGGER.warn("[DungeonTrain] Weapon Master is installed but its '{}' key was not found; "
                + "its settings key is not held back in Creative.", KEY_NAME);
        return null;
    }
}
