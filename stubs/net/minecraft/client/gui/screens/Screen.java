// Stand-in for the game's Screen (the game client can't be had here): size, input and lifecycle hooks, plainly.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    private static boolean shiftDown;

    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
    }

    public Component getTitle() {
        return title;
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(guiGraphics, mouseX, mouseY, partialTick);
    }

    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {}

    protected void renderPanorama(GuiGraphics guiGraphics, float partialTick) {}

    public void tick() {}

    public void removed() {}

    public boolean shouldCloseOnEsc() {
        return true;
    }

    public boolean isPauseScreen() {
        return true;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        return false;
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    /**
     * Shift here is only the static flag that setShiftDown sets, unlike the game, which asks the
     * window whether either Shift key is held.
     */
    public static boolean hasShiftDown() {
        return shiftDown;
    }

    /** The held-Shift state, as the keyboard reports it. */
    public static void setShiftDown(boolean down) {
        shiftDown = down;
    }
}
