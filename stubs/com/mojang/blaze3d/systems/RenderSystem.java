// Stand-in for Minecraft 1.21.1's RenderSystem: only the shader colour state; nothing is rendered.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static final float[] SHADER_COLOR = {1.0F, 1.0F, 1.0F, 1.0F};

    private RenderSystem() {}

    public static float[] getShaderColor() { return SHADER_COLOR; }

    public static void setShaderColor(float r, float g, float b, float a) {
        SHADER_COLOR[0] = r;
        SHADER_COLOR[1] = g;
        SHADER_COLOR[2] = b;
        SHADER_COLOR[3] = a;
    }

    /**
     * Both empty here; Minecraft's set GL blending.
     */
    public static void enableBlend() {}

    public static void defaultBlendFunc() {}
}
