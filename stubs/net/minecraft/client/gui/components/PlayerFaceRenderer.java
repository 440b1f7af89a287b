// Stand-in for the game's PlayerFaceRenderer (the game client can't be had here): blits the face of the skin.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.PlayerSkin;

public class PlayerFaceRenderer {
    public static void draw(GuiGraphics guiGraphics, PlayerSkin skin, int x, int y, int size) {
        guiGraphics.blit(skin.texture(), x, y, size, size, 8f, 8f, 8, 8, 64, 64);
    }
}
