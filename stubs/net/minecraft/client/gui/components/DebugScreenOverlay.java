// Stand-in for the game's debug screen (F3) overlay (the game client can't be had here).
package net.minecraft.client.gui.components;

public class DebugScreenOverlay {
    private boolean renderDebug;

    public boolean showDebugScreen() {
        return renderDebug;
    }

    public void toggleOverlay() {
        renderDebug = !renderDebug;
    }
}
