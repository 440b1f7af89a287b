// Stand-in for the game's ServerAddress (the game client can't be had here): host[:port], 25565 by default.
package net.minecraft.client.multiplayer.resolver;

public record ServerAddress(String host, int port) {
    public static ServerAddress parseString(String address) {
        int colon = address.lastIndexOf(':');
        if (colon < 0) return new ServerAddress(address, 25565);
        return new ServerAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
    }
}
