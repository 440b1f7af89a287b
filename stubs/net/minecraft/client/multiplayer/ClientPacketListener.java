// Stand-in for the game's ClientPacketListener (the game client can't be had here): the player list,
// and commands logged and recorded since no game server is here.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.slf4j.LoggerFactory;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> players = new LinkedHashMap<>();
    public final List<String> sentCommands = new ArrayList<>();

    /** A player-info update from the server. */
    public void addPlayerInfo(PlayerInfo info) {
        players.put(info.id(), info);
    }

    public PlayerInfo getPlayerInfo(UUID id) {
        return players.get(id);
    }

    public Collection<PlayerInfo> getOnlinePlayers() {
        return players.values();
    }

    public void sendCommand(String command) {
        LoggerFactory.getLogger("ClientPacketListener").info("Command sent: {}", command);
        sentCommands.add(command);
    }
}
