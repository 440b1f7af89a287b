/*
 * Checks the screen-opening hook. The vanilla title screen and, inside a server world, the pause
 * screen become the mod's own screens. A chat screen passes through as the very same instance.
 */
package me.valdator.cubenethud.client.events

import me.valdator.cubenethud.Host
import me.valdator.cubenethud.Host.mc
import me.valdator.cubenethud.client.gui.ValdaTorPauseScreen
import me.valdator.cubenethud.client.gui.ValdaTorTitleScreen
import net.minecraft.client.gui.screens.ChatScreen
import net.minecraft.client.gui.screens.PauseScreen
import net.minecraft.client.gui.screens.TitleScreen
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ScreenEventsTest {
    @Test
    fun `swaps in the mod's title and pause screens and lets any other screen open unchanged`() {
        // Reading Host.mod builds the mod once for this JVM, so its handlers are on the bus before
        // any screen is set.
        Host.mod
        mc.setScreen(TitleScreen())
        assertTrue(mc.screen is ValdaTorTitleScreen)
        Host.joinWorld(local = false)
        mc.setScreen(PauseScreen(true))
        assertTrue(mc.screen is ValdaTorPauseScreen)
        val chat = ChatScreen("")
        mc.setScreen(chat)
        assertSame(chat, mc.screen)
    }
}
