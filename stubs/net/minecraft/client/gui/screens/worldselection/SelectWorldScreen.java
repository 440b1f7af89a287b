// Stand-in for the game's world selection (the game client can't be had here): a click anywhere opens a local world.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SelectWorldScreen extends Screen {
    public final Screen lastScreen;

    public SelectWorldScreen(Screen lastScreen) {
        super(Component.translatable("selectWorld.title"));
        this.lastScreen = lastScreen;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        minecraft.joinWorld(null, 1, 0);
        return true;
    }
}
