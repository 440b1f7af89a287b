// Stand-in for the game's in-game Gui (the game client can't be had here): the HUD is what mods draw on RenderGuiEvent.Post.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Gui {
    private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();

    public void render(GuiGraphics guiGraphics) {
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(guiGraphics));
    }

    public DebugScreenOverlay getDebugOverlay() {
        return debugOverlay;
    }
}
