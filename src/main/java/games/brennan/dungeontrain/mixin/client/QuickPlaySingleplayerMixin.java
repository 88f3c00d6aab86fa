package games.brennan.dungeontrain.mixin.client;

import games.brennan.dungeontrain.client.QuickPlaySingleplayerBlock;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.quickplay.QuickPlay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Blocks singleplayer quick play through {@link QuickPlay#joinSingleplayerWorld} while
 * {@link QuickPlaySingleplayerBlock#shouldBlock} says so: the join is cancelled, the block is
 * reported and the title screen is shown instead.
 */
@Mixin(QuickPlay.class)
public abstract class QuickPlaySingleplayerMixin {

    /**
     * Static because QuickPlay.joinSingleplayerWorld is static; HEAD plus cancellable lets the
     * whole join be skipped.
     */
    @Inject(method = "joinSingleplayerWorld", at = @At("HEAD"), cancellable = true)
    private static void dungeontrain$blockSingleplayerQuickPlay(
        final Minecraft mc, final String worldName, final CallbackInfo ci
    ) {
        // When not blocked, the vanilla join runs unchanged.
        if (!QuickPlaySingleplayerBlock.shouldBlock()) return;

        // The block is reported before the screen changes, with the requested world name.
        QuickPlaySingleplayerBlock.onBlocked(worldName);

        // Return to the title screen and skip the join.
        mc.setScreen(new TitleScreen());
        // Cancelling at HEAD means no part of the join runs, leaving only the title screen set
        // above.
        ci.cancel();
    }
}
