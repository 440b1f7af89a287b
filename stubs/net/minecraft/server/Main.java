// Stand-in for the game's server (the game server can't be had here): answers each connection with the one
// status line "<online> <max>" that the stand-in ServerStatusPinger reads.
// Usage: Main [port (25565)] [online (0)] [max (20)], listening on 127.0.0.1.
package net.minecraft.server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class Main {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 25565;
        String status = (args.length > 1 ? args[1] : "0") + " " + (args.length > 2 ? args[2] : "20") + "\n";
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("Stand-in game server on 127.0.0.1:" + port + ", status " + status.trim());
            while (true) {
                try (Socket client = server.accept()) {
                    client.getOutputStream().write(status.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
    }
}
