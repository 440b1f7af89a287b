package me.valdator.cubenethud

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.multiplayer.ServerData
import net.minecraft.client.player.LocalPlayer
import net.neoforged.bus.api.BusBuilder
import net.neoforged.fml.ModContainer

/** Drives the stand-in host as the game, the loader and the player do. Each test class runs in a JVM of its own. */
object Host {
    val mc: Minecraft get() = Minecraft.getInstance()

    /** Loads the mod as the loader does, once per JVM. */
    val mod: ValdaTorHud by lazy { ValdaTorHud(BusBuilder.builder().build(), ModContainer(ValdaTorHud.MODID)) }

    fun frame(): GuiGraphics = mc.renderFrame(0, 0)

    fun texts(): List<String> = frame().texts.map { it.text }

    /** Clicks on the last text drawn with this label, as a player clicks on what they see. */
    fun click(label: String, button: Int = 0) {
        val text = frame().texts.last { it.text == label }
        mc.screen.mouseClicked(text.x + 2.0, text.y + 2.0, button)
    }

    /** Joins a world as the stand-in game does: a local one, or a server with this many players online (the player among them). */
    fun joinWorld(local: Boolean, online: Int = 1, latency: Int = 0): LocalPlayer {
        mc.joinWorld(if (local) null else ServerData("TechRPG", "127.0.0.1", ServerData.Type.OTHER), online, latency)
        return mc.player
    }

    fun waitUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
