/*
 * Checks the title screen's status against a server that never answers. While the connection
 * hangs, the status shows the checking dots. Past 8 seconds from opening, a tick shows it offline.
 * After the socket closes, a refused connection reaches the same text.
 */
package me.valdator.cubenethud.client.gui

import me.valdator.cubenethud.Host
import me.valdator.cubenethud.Host.mc
import net.minecraft.client.gui.screens.TitleScreen
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ServerStatusFailureTest {
    companion object {
        val server = StatusServer()
    }

    @Test
    fun `the status goes offline without an answer in 8 seconds or on a refused connection`() {
        Host.mod
        server.answer = null
        val opened = System.currentTimeMillis()
        mc.setScreen(TitleScreen())
        Host.waitUntil { server.accepted.get() == 1 }
        mc.tick()
        assertTrue("···" in Host.texts())
        // Sleeps out the rest of 8.1 s counted from opening, so the next tick lands just past the
        // 8-second limit. For example, 300 ms already spent leaves 7800 ms.
        Thread.sleep(8100 - (System.currentTimeMillis() - opened))
        mc.tick()
        assertTrue(Host.texts().containsAll(listOf("оффлайн", "Нет соединения с сервером")))

        // close returns only after the accepting thread has ended, so the next opening can no
        // longer be accepted and its connection is refused.
        server.close()
        mc.setScreen(TitleScreen())
        Host.waitUntil { Host.texts().containsAll(listOf("оффлайн", "Нет соединения с сервером")) }
    }
}
