/*
 * Swaps the vanilla pause and title screens for the mod's own screens by rewriting the screen
 * about to open; any other screen passes through unchanged.
 */
package me.valdator.cubenethud.client.events

import me.valdator.cubenethud.client.gui.ValdaTorPauseScreen
import me.valdator.cubenethud.client.gui.ValdaTorTitleScreen
import net.minecraft.client.gui.screens.PauseScreen
import net.minecraft.client.gui.screens.TitleScreen
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.neoforge.client.event.ScreenEvent

object ScreenEvents {

    @SubscribeEvent
    fun onScreenOpening(event: ScreenEvent.Opening) {
        // The `is` checks also match subclasses of these vanilla screens.
        if (event.screen is PauseScreen) {
            event.newScreen = ValdaTorPauseScreen()
        } else if (event.screen is TitleScreen) {
            event.newScreen = ValdaTorTitleScreen()
        }
    }
}
