// Stand-in for the game's ClientLevel (the game client can't be had here).
package net.minecraft.client.multiplayer;

import org.slf4j.LoggerFactory;

public class ClientLevel {
    public void disconnect() {
        LoggerFactory.getLogger("ClientLevel").info("Leaving the level");
    }
}
