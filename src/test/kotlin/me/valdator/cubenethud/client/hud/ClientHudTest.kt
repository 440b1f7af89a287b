/*
 * Checks the in-game HUD drawn by the mod's GUI handler, reading the texts and colours one frame
 * records. The tests join server or local worlds with a set player count and latency, and add
 * effects built from a named MobEffect. Whole text lists are compared, so the order is pinned item
 * by item: watermark, FPS and ping, coordinates, online count, then effect cards. The tests also
 * check when the HUD must hide.
 */
package me.valdator.cubenethud.client.hud

import me.valdator.cubenethud.Host
import me.valdator.cubenethud.Host.mc
import net.minecraft.client.gui.screens.ChatScreen
import net.minecraft.client.gui.screens.options.OptionsScreen
import net.minecraft.core.Holder
import net.minecraft.world.effect.MobEffect
import net.minecraft.world.effect.MobEffectInstance
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class ClientHudTest {
    /**
     * ARGB colour expected for the ∞ timer. toInt keeps the bits of a literal above Int.MAX_VALUE.
     */
    private val red = 0xFFF87171.toInt()

    private fun effect(name: String, beneficial: Boolean, duration: Int, amplifier: Int) =
        MobEffectInstance(Holder.direct(MobEffect(name, beneficial)), duration, amplifier)

    @BeforeEach
    fun load() {
        Host.mod
    }

    @Test
    fun `draws the watermark, coordinates, online count and effects`() {
        val player = Host.joinWorld(local = false, online = 3, latency = 42)
        // The expected coordinates are the floor of each axis: -0.5 gives -1, 64.9 gives 64 and
        // 10.2 gives 10.
        player.setPos(-0.5, 64.9, 10.2)
        player.addEffect(effect("Скорость", true, 2450, 1))
        player.addEffect(effect("Отравление", false, MobEffectInstance.INFINITE_DURATION, 0))
        // Two frames over half a second apart, so the second can show an FPS count above zero.
        Host.frame()
        Thread.sleep(510)
        val frame = Host.frame()
        val texts = frame.texts.map { it.text }
        val fps = texts.single { it.endsWith(" FPS") }.removeSuffix(" FPS").toInt()
        assertTrue(fps > 0)
        // 2450 ticks at 20 per second is 122.5 s, shown as 2:02. Amplifier 1 is level II, and
        // amplifier 0 shows no numeral.
        assertEquals(listOf("hudserver.example", "TechRPG", "$fps FPS", "42 мс", "X", "-1", "Y", "64", "Z", "10",
            "3 игрока на сервере", "Эффекты", "2:02", "Скорость II", "∞", "Отравление"), texts)
        assertEquals(red, frame.texts.single { it.text == "∞" }.color)
        assertTrue(frame.texts.single { it.text == "2:02" }.color != red)
    }

    @Test
    fun `the online count takes the Russian plural form`() {
        // The test expects a local world to show 1 игрок even with three player entries.
        Host.joinWorld(local = true, online = 3)
        assertTrue("1 игрок" in Host.texts())
        // Russian forms: 1 and 21 take игрок, 3 and 22 take игрока, and 5, 11 and 12 take игроков.
        // 11 and 12 check the teen exception.
        for ((n, text) in listOf(1 to "1 игрок", 3 to "3 игрока", 5 to "5 игроков", 11 to "11 игроков",
            12 to "12 игроков", 21 to "21 игрок", 22 to "22 игрока")) {
            Host.joinWorld(local = false, online = n)
            assertTrue("$text на сервере" in Host.texts(), text)
        }
    }

    @Test
    fun `effect cards give the level, cut long names, show the time and no header without effects`() {
        val player = Host.joinWorld(local = true)
        assertFalse("Эффекты" in Host.texts())
        player.addEffect(effect("Сила", true, 100, 0))
        player.addEffect(effect("Сопротивление урону", true, 100, 1))
        player.addEffect(effect("Прыгучесть", true, 19, 9))
        player.addEffect(effect("Регенерация", true, 1200, 10))
        val texts = Host.texts()
        // Each card gives its time before its name, in the order added. 100 ticks is 0:05, 19
        // rounds down to 0:00, and 1200 is 1:00. Amplifier 9 shows X, amplifier 10 shows no
        // numeral, and the long name keeps 17 characters plus an ellipsis.
        assertEquals(listOf("Эффекты", "0:05", "Сила", "0:05", "Сопротивление уро…", "0:00", "Прыгучесть X",
            "1:00", "Регенерация"), texts.drop(texts.indexOf("Эффекты")))
    }

    @Test
    fun `the HUD hides with hidden GUI, the debug screen, a non-chat screen, no player or a dead player`() {
        val player = Host.joinWorld(local = true)
        assertTrue(Host.texts().isNotEmpty())
        // Each hiding cause is undone before the next, so only one is active at a time.
        mc.options.hideGui = true
        assertEquals(emptyList<String>(), Host.texts())
        mc.options.hideGui = false
        mc.gui.debugOverlay.toggleOverlay()
        assertEquals(emptyList<String>(), Host.texts())
        mc.gui.debugOverlay.toggleOverlay()
        // A chat screen keeps the HUD drawn, unlike the options screen after it.
        mc.setScreen(ChatScreen(""))
        assertTrue("1 игрок" in Host.texts())
        mc.setScreen(OptionsScreen(null, mc.options))
        assertEquals(emptyList<String>(), Host.texts())
        mc.setScreen(null)
        player.setHealth(0f)
        assertEquals(emptyList<String>(), Host.texts())
        mc.player = null
        assertEquals(emptyList<String>(), Host.texts())
    }
}
