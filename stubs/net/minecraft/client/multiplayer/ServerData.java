// Stand-in for the game's ServerData (the game client can't be had here): a server entry and what its last ping told.
package net.minecraft.client.multiplayer;

public class ServerData {
    public enum Type { OTHER }

    public record Players(int max, int online) {}

    public String name;
    public String ip;
    public final Type type;
    public volatile Players players;
    public volatile long ping;

    public ServerData(String name, String ip, Type type) {
        this.name = name;
        this.ip = ip;
        this.type = type;
    }
}
