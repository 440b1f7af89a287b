// Stand-in for the game's RenderSystem (the game client can't be had here): nothing is rendered, so blending is a no-op.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static void enableBlend() {}

    public static void defaultBlendFunc() {}
}
