/*
 * Checks the mod's title screen against a StatusServer on the loopback. The server is created once
 * for the class, so cubenethud.playAddress points at it before any screen opens. The tests expect
 * the answer's first number as the player count, in Russian plural form, followed by a ping in ms.
 * They also expect a left click on the server card to connect, the menu buttons and keys to open
 * their screens, and leaving the screen to close its status connection.
 */
package me.valdator.cubenethud.client.gui

import me.valdator.cubenethud.Host
import me.valdator.cubenethud.Host.mc
import net.minecraft.client.gui.screens.ConnectScreen
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.gui.screens.TitleScreen
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen
import net.minecraft.client.gui.screens.options.OptionsScreen
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen
import net.minecraft.client.multiplayer.resolver.ServerAddress
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ValdaTorTitleScreenTest {
    companion object {
        val server = StatusServer()
    }

    /**
     * Each call opens a fresh vanilla title screen for the hook to swap, and the tests expect a
     * new status check from each one.
     */
    private fun open(): Screen {
        Host.mod
        mc.setScreen(TitleScreen())
        return mc.screen
    }

    @Test
    fun `shows the server's online count and ping, checking meanwhile, and closes the ping when left`() {
        // With no answer set, the server holds the connection open, so the screen has to stay in
        // its checking state.
        server.answer = null
        open()
        assertTrue(Host.texts().containsAll(listOf("···", "Проверка статуса...")))
        server.answer = "3 100"
        Host.waitUntil { "3 игрока" in Host.texts() }
        assertTrue(Host.texts().any { it.matches(Regex("Сейчас играет 3 игрока · \\d+ мс")) })
        for ((answer, text) in listOf("1 100" to "1 игрок", "5 100" to "5 игроков")) {
            server.answer = answer
            open()
            Host.waitUntil { text in Host.texts() }
        }

        // The counts are taken before opening, so the waits track this screen's own connection.
        // Leaving for world selection must close the socket, which the server sees as end of
        // stream or an I/O error.
        server.answer = null
        val accepted = server.accepted.get()
        val closed = server.closedByClient.get()
        open()
        Host.waitUntil { server.accepted.get() > accepted }
        mc.setScreen(SelectWorldScreen(null))
        Host.waitUntil { server.closedByClient.get() > closed }
    }

    @Test
    fun `a left click on the server card connects to the play address`() {
        val title = open()
        // A right click must leave the title screen in place; only the left click below connects.
        Host.click("TECHRPG", button = 1)
        assertSame(title, mc.screen)
        Host.click("TECHRPG")
        val connect = mc.screen as ConnectScreen
        assertEquals(ServerAddress.parseString(ValdaTorTitleScreen.PLAY_ADDRESS), connect.address)
        assertEquals("TechRPG", connect.serverData.name)
        assertEquals(ValdaTorTitleScreen.PLAY_ADDRESS, connect.serverData.ip)
    }

    @Test
    fun `the menu opens world selection, options and the server list, and quits the game`() {
        var title = open()
        Host.click("Одиночная игра")
        assertSame(title, (mc.screen as SelectWorldScreen).lastScreen)
        title = open()
        Host.click("Настройки")
        assertSame(title, (mc.screen as OptionsScreen).lastScreen)

        title = open()
        title.keyPressed(73, 0, 0)
        title.keyPressed(256, 0, 0)
        assertSame(title, mc.screen)
        Screen.setShiftDown(true)
        title.keyPressed(73, 0, 0)
        // Shift is static state, so it is reset at once to keep it out of later key presses.
        Screen.setShiftDown(false)
        assertSame(title, (mc.screen as JoinMultiplayerScreen).lastScreen)

        open()
        // Quitting is seen through the running flag, which the game's stop clears.
        assertTrue(mc.isRunning)
        Host.click("Выйти")
        assertFalse(mc.isRunning)
    }
}
