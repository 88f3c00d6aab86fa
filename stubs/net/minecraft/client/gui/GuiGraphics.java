// Stand-in for Minecraft 1.21.1's GuiGraphics: nothing is rendered; it keeps the text and fills it was asked to draw.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    public record Text(String text, int x, int y, int color) {}

    private final PoseStack pose = new PoseStack();
    private final List<Text> texts = new ArrayList<>();
    private final List<int[]> fills = new ArrayList<>();

    public PoseStack pose() { return pose; }

    public List<Text> texts() { return texts; }

    public List<int[]> fills() { return fills; }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        texts.add(new Text(text, x, y, color));
        return x + font.width(text);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    public void drawCenteredString(Font font, FormattedCharSequence text, int x, int y, int color) {
        drawCenteredString(font, text.text(), x, y, color);
    }

    /**
     * Corners are recorded as passed, while Minecraft's fill swaps them so the first corner is the
     * smaller, so callers here see them unsorted.
     */
    public void fill(int x0, int y0, int x1, int y1, int color) { fills.add(new int[]{x0, y0, x1, y1, color}); }

    /**
     * Gradient fills are dropped rather than added to fills(), though Minecraft draws them.
     */
    public void fillGradient(int x0, int y0, int x1, int y1, int colorFrom, int colorTo) {}

    /**
     * Clipping is ignored, so text drawn outside a scissor box is still kept in texts(), where
     * Minecraft would hide it.
     */
    public void enableScissor(int x0, int y0, int x1, int y1) {}

    public void disableScissor() {}

    public void setColor(float r, float g, float b, float a) { RenderSystem.setShaderColor(r, g, b, a); }

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                     int uWidth, int vHeight, int textureWidth, int textureHeight) {}

    public void flush() {}
}
