/*
 * Drives the mod's pause menu and checks what each control does. Each test joins a world and opens
 * a vanilla pause screen, which the mod's hook swaps for its own. It then clicks labels at the
 * place they were drawn. Results are read from recorded state: the commands sent on the player's
 * connection, the URIs given to the platform, and the screens posted through the opening event,
 * which the companion collects in order.
 */
package me.valdator.cubenethud.client.gui

import me.valdator.cubenethud.Host
import me.valdator.cubenethud.Host.mc
import net.minecraft.Util
import net.minecraft.client.gui.screens.GenericMessageScreen
import net.minecraft.client.gui.screens.PauseScreen
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.gui.screens.TitleScreen
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen
import net.minecraft.client.gui.screens.options.OptionsScreen
import net.minecraft.client.resources.DefaultPlayerSkin
import net.neoforged.neoforge.client.event.ScreenEvent
import net.neoforged.neoforge.common.NeoForge
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ValdaTorPauseScreenTest {
    companion object {
        val opened = mutableListOf<Screen>()

        init {
            Host.mod
            // Records each screen posted through the opening event, in order, so the
            // leave-to-title case can check the sequence of screens shown.
            NeoForge.EVENT_BUS.addListener(ScreenEvent.Opening::class.java) { opened += it.newScreen }
        }
    }

    /**
     * Casting the result makes any pause() call fail at once if the hook did not swap in the mod's
     * menu.
     */
    private fun pause(): Screen {
        mc.setScreen(PauseScreen(true))
        return mc.screen as ValdaTorPauseScreen
    }

    @Test
    fun `shows the player's avatar and name, or the session user's without a player`() {
        val player = Host.joinWorld(local = false)
        pause()
        var frame = Host.frame()
        assertTrue(frame.texts.map { it.text }.containsAll(listOf("Профиль игрока", player.name.string)))
        assertTrue(player.skin.texture() in frame.blits)
        // With the player cleared but the level kept, the test expects the session user's name and
        // the default skin that DefaultPlayerSkin gives for the earlier player's UUID.
        mc.player = null
        pause()
        frame = Host.frame()
        assertTrue(mc.user.name in frame.texts.map { it.text })
        assertTrue(DefaultPlayerSkin.get(player.uuid).texture() in frame.blits)
    }

    @Test
    fun `each card closes the menu and sends its command, without a player nothing is sent`() {
        val player = Host.joinWorld(local = false)
        val cards = listOf("Дом" to "home", "Спавн" to "spawn", "Телепортация" to "rtp", "Аукцион" to "ah",
            "Команды сервера" to "help", "Помощь" to "rules", "Рейтинги" to "top")
        for ((label, _) in cards) {
            pause()
            Host.click(label)
            assertNull(mc.screen)
        }
        // One command per click, in card order: the seven labels map to home, spawn, rtp, ah,
        // help, rules and top.
        assertEquals(cards.map { it.second }, player.connection.sentCommands)
        // Once the player is cleared, clicking a card still closes the menu. The count staying at
        // 7 on the old connection shows that nothing was sent.
        mc.player = null
        pause()
        Host.click("Дом")
        assertNull(mc.screen)
        assertEquals(7, player.connection.sentCommands.size)
    }

    @Test
    fun `the links open their pages and settings open with the menu as parent`() {
        Host.joinWorld(local = false)
        val menu = pause()
        for (label in listOf("Telegram", "Discord", "Наш сайт", "Донат")) Host.click(label)
        // This list is shared by the whole JVM, so the exact match expects that no earlier test in
        // this class opened a URI.
        assertEquals(listOf("https://t.me/example", "https://discord.com/invite/example", "https://server.example",
            "https://server.example/shop"), Util.getPlatform().opened)
        Host.click("Настройки")
        // Settings gets this very menu instance as its parent, so leaving the options returns to
        // the same menu.
        assertSame(menu, (mc.screen as OptionsScreen).lastScreen)
    }

    @Test
    fun `leaves to the server list or, from a local world, to the title screen, or goes back to the game`() {
        Host.joinWorld(local = false)
        pause()
        Host.click("В главное")
        assertNull(mc.level)
        assertTrue((mc.screen as JoinMultiplayerScreen).lastScreen is TitleScreen)

        Host.joinWorld(local = true)
        pause()
        // Cleared just before the click, so its first two entries are the disconnect message
        // screen and then the mod's title screen.
        opened.clear()
        Host.click("В главное")
        assertTrue(opened[0] is GenericMessageScreen && opened[1] is ValdaTorTitleScreen)
        assertTrue(mc.screen is ValdaTorTitleScreen && mc.level == null && mc.player == null)

        Host.joinWorld(local = true)
        val menu = pause()
        // A right click (button 1) must leave the menu open; only the left click below resumes the
        // game.
        Host.click("В игру", button = 1)
        assertSame(menu, mc.screen)
        Host.click("В игру")
        assertNull(mc.screen)
        // 256 is the GLFW key code for Escape: it closes the menu and keeps the world loaded.
        pause().keyPressed(256, 0, 0)
        assertNull(mc.screen)
        assertNotNull(mc.level)
    }
}
