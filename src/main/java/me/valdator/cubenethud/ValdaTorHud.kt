/*
 * Serves as the mod entry point, which the loader constructs with the mod bus and container. Only
 * on the client distribution does it register the screen-replacement and HUD handler objects on
 * the global NeoForge event bus; on a dedicated server it only logs.
 */
package me.valdator.cubenethud

import me.valdator.cubenethud.client.events.ScreenEvents
import me.valdator.cubenethud.client.hud.ClientHud
import net.neoforged.bus.api.IEventBus
import net.neoforged.fml.ModContainer
import net.neoforged.fml.common.Mod
import net.neoforged.fml.loading.FMLLoader
import net.neoforged.neoforge.common.NeoForge
import org.slf4j.Logger
import org.slf4j.LoggerFactory

@Mod(ValdaTorHud.MODID)
class ValdaTorHud(modBus: IEventBus, modContainer: ModContainer) {

    companion object {
        const val MODID = "cubenethud"
        val LOGGER: Logger = LoggerFactory.getLogger(MODID)
    }

    init {
        LOGGER.info("Initializing ValdaTor HUD mod...")

        // The screen and HUD handlers reference client-only screen classes, so registering them on
        // a server would fail.
        if (FMLLoader.getDist().isClient) {
            LOGGER.info("Initializing ValdaTor HUD client components...")
            NeoForge.EVENT_BUS.register(ScreenEvents)
            NeoForge.EVENT_BUS.register(ClientHud)
        }

        LOGGER.info("ValdaTor HUD mod initialized successfully.")
    }
}
