// Stand-in for the game's Minecraft client (the game client can't be had here): screens, session state and frames, plainly.
package net.minecraft.client;

import java.util.UUID;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.GenericMessageScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.MobEffectTextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.slf4j.LoggerFactory;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** The GUI-scaled window size. */
    public static final int GUI_WIDTH = 800, GUI_HEIGHT = 600;

    public final Options options = new Options();
    public final Gui gui = new Gui();
    public final Font font = new Font();
    public Screen screen;
    public LocalPlayer player;
    public ClientLevel level;
    public boolean localServer;
    private ServerData currentServer;
    private final User user = new User("Player");
    private final TextureManager textureManager = new TextureManager();
    private final SoundManager soundManager = new SoundManager();
    private final MobEffectTextureManager mobEffectTextures = new MobEffectTextureManager();
    private volatile boolean running = true;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        // Unlike the game, which opens a death screen or respawns when the player is dead, this
        // stub leaves a null screen null in a world with a dead player.
        if (screen == null && level == null) screen = new TitleScreen();
        if (screen != null) screen = NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(screen)).getNewScreen();
        Screen old = this.screen;
        if (old != null && old != screen) old.removed();
        this.screen = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    public void disconnect() {
        disconnect(new GenericMessageScreen(Component.translatable("multiplayer.status.quitting")));
    }

    /**
     * Enters a world as the session user, at the spawn: a server's when server is given, with this many players
     * online (the player among them, at this latency), else a local world.
     */
    public void joinWorld(ServerData server, int online, int latency) {
        ClientPacketListener connection = new ClientPacketListener();
        player = new LocalPlayer(connection, UUID.randomUUID(), user.getName());
        player.setPos(0.5, 64, 0.5);
        connection.addPlayerInfo(new PlayerInfo(player.getUUID(), latency));
        for (int i = 1; i < online; i++) connection.addPlayerInfo(new PlayerInfo(UUID.randomUUID(), 0));
        level = new ClientLevel();
        currentServer = server;
        localServer = server == null;
        setScreen(null);
    }

    /** A key pressed in a world with no screen open: Esc pauses, F1 hides the GUI, F3 shows the debug screen, T opens the chat. */
    public void handleKey(int key) {
        switch (key) {
            case 256 -> setScreen(new PauseScreen(true));
            case 290 -> options.hideGui = !options.hideGui;
            case 292 -> gui.getDebugOverlay().toggleOverlay();
            case 84 -> setScreen(new ChatScreen(""));
            default -> {}
        }
    }

    public void disconnect(Screen nextScreen) {
        LoggerFactory.getLogger("Minecraft").info("Disconnected: {}", nextScreen.getTitle().getString());
        level = null;
        player = null;
        localServer = false;
        currentServer = null;
        setScreen(nextScreen);
    }

    /** One client tick. */
    public void tick() {
        // In this stub a tick only ticks the open screen; the game's tick also advances the world,
        // input and the rest of the client.
        if (screen != null) screen.tick();
    }

    /** One frame: the HUD while in a world, then the open screen. */
    public GuiGraphics renderFrame(int mouseX, int mouseY) {
        GuiGraphics g = new GuiGraphics(this);
        if (level != null) gui.render(g);
        if (screen != null) screen.render(g, mouseX, mouseY, 0f);
        return g;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public ClientPacketListener getConnection() {
        return player == null ? null : player.connection;
    }

    /**
     * Both methods read the flag that joinWorld sets for a world without ServerData. In the game,
     * isSingleplayer also needs a running integrated server.
     */
    public boolean isSingleplayer() {
        return localServer;
    }

    public boolean isLocalServer() {
        return localServer;
    }

    public ServerData getCurrentServer() {
        return currentServer;
    }

    public User getUser() {
        return user;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public MobEffectTextureManager getMobEffectTextures() {
        return mobEffectTextures;
    }
}
