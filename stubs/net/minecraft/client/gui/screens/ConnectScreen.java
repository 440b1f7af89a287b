// Stand-in for the game's ConnectScreen (the game client can't be had here): holds where it connects to, with no game protocol.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;
import org.slf4j.LoggerFactory;

public class ConnectScreen extends Screen {
    public final Screen parent;
    public final ServerAddress address;
    public final ServerData serverData;

    private ConnectScreen(Screen parent, ServerAddress address, ServerData serverData) {
        super(Component.translatable("connect.connecting"));
        this.parent = parent;
        this.address = address;
        this.serverData = serverData;
    }

    public static void startConnecting(Screen parent, Minecraft minecraft, ServerAddress address, ServerData serverData,
                                       boolean isQuickPlay, Object transferState) {
        LoggerFactory.getLogger("ConnectScreen").info("Connecting to {}:{}", address.host(), address.port());
        minecraft.setScreen(new ConnectScreen(parent, address, serverData));
    }
}
