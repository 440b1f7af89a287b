// Stand-in for the game's ConnectScreen (the game client can't be had here): with no game protocol, joining is
// reading the stand-in game server's status line, as the stand-in ServerStatusPinger does; the answer is handled
// on the next tick, as the game handles its packets.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.ServerStatusPinger;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectScreen extends Screen {
    private static final Logger LOGGER = LoggerFactory.getLogger("ConnectScreen");
    public final Screen parent;
    public final ServerAddress address;
    public final ServerData serverData;
    private final ServerStatusPinger pinger = new ServerStatusPinger();
    private volatile Runnable answer;

    private ConnectScreen(Screen parent, ServerAddress address, ServerData serverData) {
        super(Component.translatable("connect.connecting"));
        this.parent = parent;
        this.address = address;
        this.serverData = serverData;
    }

    public static void startConnecting(Screen parent, Minecraft minecraft, ServerAddress address, ServerData serverData,
                                       boolean isQuickPlay, Object transferState) {
        LOGGER.info("Connecting to {}:{}", address.host(), address.port());
        ConnectScreen screen = new ConnectScreen(parent, address, serverData);
        minecraft.setScreen(screen);
        ServerData target = new ServerData(serverData.name, address.host() + ":" + address.port(), serverData.type);
        screen.pinger.pingServer(target,
            () -> screen.answer = () -> minecraft.joinWorld(serverData, target.players.online(), (int) target.ping),
            () -> screen.answer = () -> {
                LOGGER.info("Can't connect to {}:{}, back to the last screen", address.host(), address.port());
                minecraft.setScreen(parent);
            });
    }

    @Override
    public void tick() {
        Runnable todo = answer;
        answer = null;
        if (todo != null) todo.run();
    }

    /** Leaving the screen gives up the connection. */
    @Override
    public void removed() {
        pinger.removeAll();
    }
}
