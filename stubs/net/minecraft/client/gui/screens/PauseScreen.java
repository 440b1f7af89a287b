// Stand-in for the game's pause menu (the game client can't be had here).
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    public PauseScreen(boolean showPauseMenu) {
        super(Component.translatable("menu.game"));
    }
}
