// Stand-in for the game's PlayerInfo (the game client can't be had here): one tab-list entry.
package net.minecraft.client.multiplayer;

import java.util.UUID;

public record PlayerInfo(UUID id, int latency) {
    public int getLatency() {
        return latency;
    }
}
