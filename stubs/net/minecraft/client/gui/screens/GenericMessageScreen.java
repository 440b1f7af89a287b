// Stand-in for the game's message screen (the game client can't be had here).
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class GenericMessageScreen extends Screen {
    public GenericMessageScreen(Component message) {
        super(message);
    }
}
