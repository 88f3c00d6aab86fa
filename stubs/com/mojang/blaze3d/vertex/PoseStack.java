// Stand-in for Minecraft 1.21.1's PoseStack: a stack of translations.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Only sums translation offsets, whereas Minecraft's PoseStack keeps pose and normal matrices.
 */
public class PoseStack {
    private final Deque<float[]> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new float[3]);
    }

    public void pushPose() { stack.push(stack.peek().clone()); }

    public void popPose() { stack.pop(); }

    public void translate(float x, float y, float z) {
        float[] top = stack.peek();
        top[0] += x;
        top[1] += y;
        top[2] += z;
    }
}
