package games.brennan.dungeontrain.client;

import com.mojang.blaze3d.systems.RenderSystem;

import games.brennan.dungeontrain.advancement.CompletionistAdvancement;
import games.brennan.dungeontrain.advancement.StartAgainAdvancement;
import games.brennan.dungeontrain.advancement.TabGateways;
import games.brennan.dungeontrain.compat.AdvancementTileDecor;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;

/**
 * The crest plaque shown for tab gateway advancements: a pulsing halo behind a pointed plate, a
 * slanted highlight band sweeping across the plate's bar, twinkling sparkles around it, plus a
 * one-shot flash overlay and a chime.
 *
 * <p>All animation is derived from an elapsed-time value passed in by the caller, so nothing is
 * stored between frames.
 */
public final class NightCrestPlaque {

    /**
     * Multiplier on the popup's display time, applied by the plaque mixin.
     */
    public static final float DURATION_SCALE = 1.5F;

    private static final ResourceLocation PLAQUE = tex("night_crest");
    private static final ResourceLocation POINTS = tex("night_crest_points");
    private static final ResourceLocation HALO = tex("night_crest_halo");
    private static final ResourceLocation FLASH = tex("night_crest_flash");
    private static final ResourceLocation SPARKLE = tex("sparkle");

    private static final int W = 256, H = 32;
    /** The bar area of the plate that the sweep is clipped to. */
    private static final int BAR_X0 = 34, BAR_X1 = 252;
    private static final int BAR_Y0 = 5, BAR_Y1 = 27;
    /** Sweeping highlight: one translucent band gliding across the bar on a timer. */
    private static final long SWEEP_PERIOD_MS = 1600;
    private static final int SWEEP_WIDTH = 8;
    private static final int SWEEP_ARGB = 0x55FFFFFF;

    // Decorative sparkles around the plate, relative to its top-left corner.
    // {x, y, kind (0 = small 5x5 diamond, 1 = larger 7x7 star)}.
    private static final int[][] SPARKLES = {
            {-6, -16, 1}, {80, -18, 0}, {160, -12, 0}, {262, -14, 1},
            {-14, 38, 0}, {44, 42, 1},
            {200, 44, 0}, {252, 36, 1},
            {120, 40, 0}, {226, -20, 0},
    };

    private NightCrestPlaque() {}

    private static ResourceLocation tex(String name) {
        return ResourceLocation.fromNamespaceAndPath("dungeontrain", "textures/gui/plaque/" + name + ".png");
    }

    /** @return whether the crest plaque applies to this advancement. */
    public static boolean isFor(AdvancementHolder holder) {
        return holder != null && isFor(TabGateways.layout(), holder.id());
    }

    /** Layout-aware form of {@link #isFor(AdvancementHolder)}. */
    public static boolean isFor(TabGateways.Layout layout, ResourceLocation advancementId) {
        return AdvancementTileDecor.hasStarFrame(layout, advancementId);
    }

    /** The popup's gold heading. */
    public static Component heading(AdvancementHolder holder) {
        // The two run-wide advancements get the "everything complete" heading; every other gateway
        // gets the per-tab one.
        boolean everything = CompletionistAdvancement.ID.equals(holder.id()) || StartAgainAdvancement.ID.equals(holder.id());
        String key = everything ? "dungeontrain.plaque.everything_complete" : "dungeontrain.plaque.tab_complete";
        return Component.translatable(key).withStyle(ChatFormatting.GOLD);
    }

    /**
     * Draws the plaque background: halo, point outline, plate, sweep and sparkles. Every layer is
     * faded by the alpha of the current shader colour.
     */
    public static void drawBackground(GuiGraphics g, long sinceOpenMs) {
        // The caller's current alpha is read here once, and every layer below scales from it.
        float alpha = RenderSystem.getShaderColor()[3];
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Slow breathing pulse on the halo.
        float breathe = 0.8F + 0.2F * (float) Math.sin(sinceOpenMs / 300.0);
        g.setColor(1.0F, 1.0F, 1.0F, alpha * breathe);
        g.blit(HALO, -32, -24, 320, 80,
                0, 0, 320, 80, 320, 80);
        // Restores the undimmed alpha, so the points and plate are not dimmed by the halo's pulse.
        g.setColor(1.0F, 1.0F, 1.0F, alpha);

        g.blit(POINTS, -16, -8, 288, 48, 0, 0, 288, 48, 288, 48);
        g.blit(PLAQUE, 0, 0, W, H, 0, 0, W, H, W, H);

        drawSweep(g, sinceOpenMs);

        // Each sparkle twinkles on its own phase and is hidden while its sine is not positive.
        for (int i = 0; i < SPARKLES.length; i++) {
            int[] s = SPARKLES[i];
            // Each index adds a 1.7 radian phase offset, so neighbouring sparkles peak at
            // different times. A sparkle is visible for roughly half of each 250·2π ms cycle.
            float twinkle = (float) Math.sin(sinceOpenMs / 250.0 + i * 1.7);
            if (twinkle <= 0F) continue;
            g.setColor(1.0F, 1.0F, 1.0F, alpha * twinkle);
            int size = s[2] == 1 ? 7 : 5;
            float u = s[2] == 1 ? 8 : 0;                          // the 7px star sits at column 8
            // The sparkle texture is 16x8: the 5px diamond starts at column 0 and the 7px star at
            // column 8.
            g.blit(SPARKLE, s[0], s[1], size, size, u, 0, size, size, 16, 8);
        }
        // Leaves the shader colour at the caller's alpha rather than at the last sparkle's
        // twinkle.
        g.setColor(1.0F, 1.0F, 1.0F, alpha);
    }

    /** A slanted translucent band sliding left-to-right across the bar on a timer. */
    private static void drawSweep(GuiGraphics g, long sinceOpenMs) {
        int travel = 250;
        // The band's left edge runs from 18 to just under 268 over each 1600 ms period; at 800 ms
        // it sits at 18 + 125 = 143. floorMod keeps it in range even for a negative elapsed time.
        int x = 18 + (int) (Math.floorMod(sinceOpenMs, SWEEP_PERIOD_MS) * travel / SWEEP_PERIOD_MS);
        for (int y = BAR_Y0; y < BAR_Y1; y++) {
            // Rows above the bar's middle row (16) shift right and rows below shift left, by half
            // a pixel per row, which gives the band its slant.
            int x0 = Math.max(BAR_X0, x - (y - (BAR_Y0 + BAR_Y1) / 2) / 2); // a mild slant
            int x1 = Math.min(BAR_X1, x - (y - (BAR_Y0 + BAR_Y1) / 2) / 2 + SWEEP_WIDTH);
            // Near the bar ends the clamped edges can meet or cross, and then that row draws
            // nothing.
            if (x0 < x1) g.fill(x0, y, x1, y + 1, SWEEP_ARGB);
        }
        // Flushes the queued fills before the sparkle blits that follow.
        g.flush();
    }

    /** The one-shot flash overlay around the plate. */
    public static void drawFlash(GuiGraphics g) {
        g.blit(FLASH, -16, -16, 288, 64, 0, 0, 288, 64, 288, 64);
    }

    /** Plays the plaque's chime as a UI sound. */
    public static void playChime() {
        Minecraft.getInstance().getSoundManager().play(
                SimpleSoundInstance.forUI(SoundEvents.AMETHYST_BLOCK_RESONATE, 1.2F, 0.9F));
    }
}
