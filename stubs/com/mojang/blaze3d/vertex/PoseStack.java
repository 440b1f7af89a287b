// Stand-in for the game's PoseStack (the game client can't be had here): a stack of 2D translate-and-scale poses.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /** tx, ty, sx, sy: screen = t + s * local. */
    private final Deque<float[]> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new float[] {0, 0, 1, 1});
    }

    public void pushPose() {
        stack.push(stack.peek().clone());
    }

    public void popPose() {
        stack.pop();
    }

    public void translate(float x, float y, float z) {
        float[] p = stack.peek();
        p[0] += x * p[2];
        p[1] += y * p[3];
    }

    public void scale(float x, float y, float z) {
        float[] p = stack.peek();
        p[2] *= x;
        p[3] *= y;
    }

    /** Where a point of the current pose lands on screen. */
    public int screenX(float x) {
        return Math.round(stack.peek()[0] + x * stack.peek()[2]);
    }

    public int screenY(float y) {
        return Math.round(stack.peek()[1] + y * stack.peek()[3]);
    }
}
