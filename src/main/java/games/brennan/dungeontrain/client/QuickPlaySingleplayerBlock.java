package games.brennan.dungeontrain.client;

import com.mojang.logging.LogUtils;

import games.brennan.dungeontrain.DungeonTrain;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.slf4j.Logger;

/**
 * Decides whether Quick Play straight into a singleplayer world is blocked (every world is one
 * run), and shows a toast on the title screen after a blocked attempt.
 */
@EventBusSubscriber(modid = "dungeontrain", value = Dist.CLIENT)
public final class QuickPlaySingleplayerBlock {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Raw {@code System.getProperty} read. {@code dungeontrain.quickPlayBlock=force} makes the
     *  block apply on a dev build too. */
    private static final boolean FORCE = "force".equalsIgnoreCase(System.getProperty("dungeontrain.quickPlayBlock"));

    /** Set by {@link #onBlocked(String)}; the toast fires once the title screen is showing. */
    private static boolean noticePending;

    private QuickPlaySingleplayerBlock() {}

    /**
     * Should Quick Play into a singleplayer world be blocked right now? True outside dev builds,
     * and on dev builds when forced by the system property.
     */
    public static boolean shouldBlock() {
        return FORCE || !DungeonTrain.isDevBuild();
    }

    /** Logs the blocked join and schedules the notice toast. */
    public static void onBlocked(String worldName) {
        LOGGER.info("[DungeonTrain] Quick Play into world '{}' blocked: every world is one run.", worldName);
        noticePending = true;
    }

    /** Shows the pending toast once the title screen is up and no overlay covers it. */
    @SubscribeEvent
    public static void onClientTickPost(ClientTickEvent.Post event) {
        if (!noticePending) return;
        var mc = Minecraft.getInstance();
        // Waits for the title screen with no loading overlay over it. Otherwise the toast could
        // appear behind a loading overlay or on some other screen.
        if (!(mc.screen instanceof TitleScreen) || mc.getOverlay() != null) return;
        // The flag is cleared before the toast is added, so each blocked attempt gives at most one
        // toast.
        noticePending = false;
        SystemToast.add(mc.getToasts(), SystemToast.SystemToastId.PERIODIC_NOTIFICATION,
                Component.translatable("toast.dungeontrain.quick_play_blocked.title"),
                Component.translatable("toast.dungeontrain.quick_play_blocked.body"));
    }

}
