package games.brennan.dungeontrain.mixin.advancementplaques;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.blaze3d.vertex.PoseStack;

import games.brennan.dungeontrain.client.NightCrestPlaque;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementType;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.AdvancementToast;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Replaces the Advancement Plaques plaque art with the code-drawn Night Crest plate for advancements
 * {@link NightCrestPlaque#isFor} accepts: the background and flash blits are swapped for
 * {@link NightCrestPlaque} draws, the heading is replaced, the hold time is lengthened and an extra
 * chime is played. Every other plaque renders unchanged.
 */
@Mixin(targets = "com.anthonyhilyard.advancementplaques.ui.render.AdvancementPlaque", remap = false)
public abstract class AdvancementPlaqueNightCrestMixin {

    /**
     * Advancement Plaques draws the plaque inside this lambda, so the blit, heading and sound
     * wraps target it rather than drawPlaque itself.
     */
    private static final String DRAW =
        "lambda$drawPlaque$0";
    /**
     * Every wrap below picks its call by ordinal against this descriptor, so adding or reordering
     * blits inside the lambda shifts which call each wrap replaces.
     */
    private static final String BLIT =
        "Lcom/anthonyhilyard/iceberg/util/GuiHelper;"
        + "blit(Lcom/mojang/blaze3d/vertex/PoseStack;IIIIFFIIII)V";

    /** The wrapped advancement toast Advancement Plaques is rendering. */
    @Shadow @Final
    private AdvancementToast toast;

    /** Memoized per-plaque-instance: is this a Night Crest plaque? */
    @Unique
    private Boolean dungeontrain$nightCrest;

    /** The wrapped advancement holder, via the accessor mixin. */
    @Unique
    private AdvancementHolder dungeontrain$holder() {
        // The toast does not expose its advancement publicly; the accessor mixin on
        // AdvancementToast supplies it.
        return ((AdvancementToastAccessor) toast).dungeontrain$advancement();
    }

    /**
     * The answer is computed once per plaque instance and reused by every wrap below, which run on
     * each frame the plaque draws.
     */
    @Unique
    private boolean dungeontrain$isNightCrest() {
        // The boxed Boolean uses null as "not yet computed", so a false result is cached too and
        // never re-evaluated.
        if (dungeontrain$nightCrest == null) {
            boolean crest;
            // Any failure while classifying, including one from the accessor or isFor, falls back
            // to the stock plaque rather than breaking the render.
            try {
                crest = NightCrestPlaque.isFor(dungeontrain$holder());
            } catch (Throwable t) {
                crest = false;
            }
            dungeontrain$nightCrest = crest;
        }
        return dungeontrain$nightCrest;
    }

    // ===== Timing ===========================================================
    // The local stored at slot 9 in drawPlaque is the plaque's hold time; Night Crest plaques keep
    // it half again as long.
    @ModifyVariable(method = "drawPlaque", at = @At("STORE"), index = 9)
    private float dungeontrain$holdLonger(float holdMs) {
        // A 4000 ms hold becomes 6000 ms; other plaques keep the stored value unchanged.
        return dungeontrain$isNightCrest() ? holdMs * NightCrestPlaque.DURATION_SCALE : holdMs;
    }

    // ===== Drawing ==========================================================

    /** Replace the plaque background (first blit) with the Night Crest plate. */
    @WrapOperation(
        method = DRAW,
        at = @At(value = "INVOKE", target = BLIT, ordinal = 0)
    )
    private void dungeontrain$plaque(
        PoseStack pose, int x, int y, int w, int h,
        float u, float v, int uw, int vh, int tw, int th, Operation<Void> original,
        @Local(argsOnly = true) GuiGraphics g, @Local(argsOnly = true) long elapsedMs
    ) {
        // The Night Crest path skips the original blit entirely and ignores its coordinates; the
        // plate is drawn from the GuiGraphics and elapsed time alone.
        if (dungeontrain$isNightCrest()) {
            NightCrestPlaque.drawBackground(g, elapsedMs);
        } else {
            original.call(pose, x, y, w, h, u, v, uw, vh, tw, th);
        }
    }

    // The second and third blits are the flash overlays; each is swapped for the Night Crest flash.
    @WrapOperation(
        method = DRAW,
        at = @At(value = "INVOKE", target = BLIT, ordinal = 1)
    )
    private void dungeontrain$challengeFlash(
        PoseStack pose, int x, int y, int w, int h,
        float u, float v, int uw, int vh, int tw, int th, Operation<Void> original,
        @Local(argsOnly = true) GuiGraphics g
    ) {
        if (dungeontrain$isNightCrest()) {
            NightCrestPlaque.drawFlash(g);
        } else {
            original.call(pose, x, y, w, h, u, v, uw, vh, tw, th);
        }
    }

    /**
     * Third blit, handled the same way as the second: both flash variants become the same Night
     * Crest flash.
     */
    @WrapOperation(
        method = DRAW,
        at = @At(value = "INVOKE", target = BLIT, ordinal = 2)
    )
    private void dungeontrain$otherFlash(
        PoseStack pose, int x, int y, int w, int h,
        float u, float v, int uw, int vh, int tw, int th, Operation<Void> original,
        @Local(argsOnly = true) GuiGraphics g
    ) {
        if (dungeontrain$isNightCrest()) {
            NightCrestPlaque.drawFlash(g);
        } else {
            original.call(pose, x, y, w, h, u, v, uw, vh, tw, th);
        }
    }

    /** The category heading; Night Crest plaques show their own. */
    @WrapOperation(
        method = DRAW,
        at = @At(value = "INVOKE",
            target = "Lnet/minecraft/advancements/AdvancementType;getDisplayName()Lnet/minecraft/network/chat/Component;")
    )
    private Component dungeontrain$heading(AdvancementType type, Operation<Component> original) {
        // Only the heading text changes; the AdvancementType is still passed to the original for
        // every other plaque.
        return dungeontrain$isNightCrest()
            ? NightCrestPlaque.heading(dungeontrain$holder())
            : original.call(type);
    }

    /** The plaque's sound still plays; a Night Crest plaque adds its own chime after it. */
    @WrapOperation(
        method = DRAW,
        at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/sounds/SoundManager;play(Lnet/minecraft/client/resources/sounds/SoundInstance;)V")
    )
    private void dungeontrain$chime(
        SoundManager sounds,
        SoundInstance sound,
        Operation<Void> original
    ) {
        // The original sound always plays first, for every plaque, so the chime is layered on top
        // instead of replacing it.
        original.call(sounds, sound);
        if (dungeontrain$isNightCrest()) {
            NightCrestPlaque.playChime();
        }
    }
}
