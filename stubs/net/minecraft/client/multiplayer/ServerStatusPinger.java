// Stand-in for the game's ServerStatusPinger (the game client can't be had here): reads the "<online> <max>" line
// that the stand-in game server (net.minecraft.server.Main) answers, on a thread of its own.
package net.minecraft.client.multiplayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerStatusPinger {
    private static final Logger LOGGER = LoggerFactory.getLogger("ServerStatusPinger");
    private final List<Socket> open = new CopyOnWriteArrayList<>();

    public void pingServer(ServerData data, Runnable onSuccess, Runnable onFailure) {
        ServerAddress address = ServerAddress.parseString(data.ip);
        Socket socket = new Socket();
        open.add(socket);
        Thread thread = new Thread(() -> {
            try (socket) {
                socket.connect(new InetSocketAddress(address.host(), address.port()), 10_000);
                long start = System.currentTimeMillis();
                String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
                if (line == null) throw new IOException("closed without an answer");
                String[] parts = line.trim().split(" ");
                data.players = new ServerData.Players(Integer.parseInt(parts[1]), Integer.parseInt(parts[0]));
                data.ping = System.currentTimeMillis() - start;
                onSuccess.run();
            } catch (Exception e) {
                LOGGER.info("Can't ping {}: {}", data.ip, e.toString());
                onFailure.run();
            } finally {
                open.remove(socket);
            }
        }, "Server Pinger");
        thread.setDaemon(true);
        thread.start();
    }

    /** Answers are handled on the ping threads, so a tick has nothing left to do. */
    public void tick() {}

    public void removeAll() {
        for (Socket socket : open) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
