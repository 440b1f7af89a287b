/*
 * Checks that building the mod wires its screen and HUD handlers only on the client dist. On a
 * dedicated-server dist, the title screen stays vanilla and a world draws no text. After a second
 * build on the client dist, the HUD count and the title swap both appear.
 */
package me.valdator.cubenethud

import me.valdator.cubenethud.Host.mc
import net.minecraft.client.gui.screens.TitleScreen
import net.neoforged.api.distmarker.Dist
import net.neoforged.bus.api.BusBuilder
import net.neoforged.fml.ModContainer
import net.neoforged.fml.loading.FMLLoader
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ValdaTorHudTest {
    @Test
    fun `registers the screen and HUD handlers on the client and none on a dedicated server`() {
        // The mod is built here directly rather than through Host.mod, because the dist has to be
        // set before each construction.
        FMLLoader.dist = Dist.DEDICATED_SERVER
        ValdaTorHud(BusBuilder.builder().build(), ModContainer(ValdaTorHud.MODID))
        mc.setScreen(TitleScreen())
        assertEquals(TitleScreen::class.java, mc.screen.javaClass)
        // This local world is kept for the client half, so the HUD's "1 игрок" shows there without
        // joining again.
        Host.joinWorld(local = true)
        assertEquals(emptyList<String>(), Host.texts())

        FMLLoader.dist = Dist.CLIENT
        ValdaTorHud(BusBuilder.builder().build(), ModContainer(ValdaTorHud.MODID))
        assertTrue("1 игрок" in Host.texts())
        mc.setScreen(TitleScreen())
        assertTrue(mc.screen is me.valdator.cubenethud.client.gui.ValdaTorTitleScreen)
    }
}
