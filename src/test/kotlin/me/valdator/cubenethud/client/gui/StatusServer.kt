package me.valdator.cubenethud.client.gui

import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.SocketTimeoutException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

/**
 * The game server's status line as the tests serve it on 127.0.0.1, with `cubenethud.playAddress` pointed at it.
 * While [answer] is null a connection is held open without an answer.
 */
class StatusServer : AutoCloseable {
    @Volatile var answer: String? = "3 100"
    val accepted = AtomicInteger()
    val closedByClient = AtomicInteger()
    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    private val acceptor: Thread

    init {
        System.setProperty("cubenethud.playAddress", "127.0.0.1:${server.localPort}")
        acceptor = thread(isDaemon = true) {
            while (true) {
                val client = try { server.accept() } catch (e: IOException) { break }
                accepted.incrementAndGet()
                thread(isDaemon = true) {
                    client.use {
                        it.soTimeout = 50
                        while (answer == null) {
                            try {
                                if (it.getInputStream().read() == -1) { closedByClient.incrementAndGet(); return@use }
                            } catch (e: SocketTimeoutException) {
                            } catch (e: IOException) { closedByClient.incrementAndGet(); return@use }
                        }
                        it.getOutputStream().write("$answer\n".toByteArray())
                    }
                }
            }
        }
    }

    /** Returns once the accepting thread has ended: until then a connection can still be accepted. */
    override fun close() {
        server.close()
        acceptor.join()
    }
}
