/*
 * Draws a stacked HUD in the top-left corner after the game GUI renders. It shows a watermark chip
 * with a server label, FPS and ping, then a coordinates chip, an online-player chip and a list of
 * active effects. onRenderGui is the only entry point: it returns early when the HUD should stay
 * hidden, updates the FPS counter and then calls each renderer in turn. Each renderer takes the
 * current y and returns the y where the next chip starts. The FPS fields persist between frames
 * and are written only in onRenderGui.
 */
package me.valdator.cubenethud.client.hud

import com.mojang.blaze3d.systems.RenderSystem
import me.valdator.cubenethud.ValdaTorHud
import me.valdator.cubenethud.client.gui.GuiRenderUtils
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.Font
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.screens.ChatScreen
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.player.Player
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.neoforge.client.event.RenderGuiEvent
import kotlin.math.floor

object ClientHud {

    // Палитра
    private const val WHITE    = 0xFFF8FAFC.toInt()
    private const val MUTED    = 0xFF94A3B8.toInt()
    private const val ACCENT   = 0xFF38BDF8.toInt()
    private const val RED      = 0xFFF87171.toInt()
    private const val SUBTITLE = 0x96FFFFFF.toInt()
    private const val CHIP_BG  = 0xCD09090C.toInt()
    private const val CHIP_BORDER = 0x14FFFFFF

    private val ROMAN = arrayOf("I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X")

    /**
     * frames counts renders since lastFpsTime, and fps holds the last computed rate, so the
     * displayed value changes at most every 500 ms.
     */
    private var frames = 0
    private var lastFpsTime = System.currentTimeMillis()
    private var fps = 0

    @SubscribeEvent
    fun onRenderGui(event: RenderGuiEvent.Post) {
        val mc = Minecraft.getInstance()
        if (mc.options.hideGui) return
        if (mc.gui.debugOverlay.showDebugScreen()) return
        // An open chat screen still allows the HUD; any other screen hides it.
        if (mc.screen != null && mc.screen !is ChatScreen) return
        val player = mc.player ?: return
        if (mc.level == null || !player.isAlive) return

        frames++
        val now = System.currentTimeMillis()
        if (now - lastFpsTime >= 500) {
            // Example: 30 frames over 500 ms gives 30 * 1000 / 500 = 60 FPS.
            fps = (frames * 1000 / (now - lastFpsTime).coerceAtLeast(1)).toInt()
            frames = 0
            lastFpsTime = now
        }

        val g = event.guiGraphics
        val font = mc.font
        val x = 6
        var y = 6
        // Each renderer returns its bottom edge plus a 5 px gap. The return value of renderPotions
        // is dropped because nothing is drawn below it.
        y = renderWatermark(g, font, mc, player, x, y)
        y = renderCoords(g, font, player, x, y)
        y = renderOnline(g, font, mc, x, y)
        renderPotions(g, font, player, x, y)
    }

    // <лого> сервер [TechRPG] <gauge> FPS <signal> пинг
    private fun renderWatermark(g: GuiGraphics, font: Font, mc: Minecraft, player: Player, x: Int, y: Int): Int {
        // Ping falls back to 0 when there is no connection or no player info entry for this
        // player.
        val ping = mc.connection?.getPlayerInfo(player.uuid)?.latency ?: 0
        val sections = listOf(
            "valdator" to "hudserver.example",
            "globe_cyan" to "TechRPG",
            "gauge" to "$fps FPS",
            "signal" to "$ping мс",
        )
        // ширина
        var w = 7 + 16 + 7 // лого с отступом
        // Only the sections after the first have a 9 px icon and its 4 px gap.
        for ((i, section) in sections.withIndex()) {
            // Each section adds its text width plus a 10 px gap, and every section but the first
            // also adds its icon and spacing. This mirrors the draw loop below, so changing one
            // requires changing the other.
            w += (if (i > 0) 13 else 0) + font.width(section.second) + 10
        }
        // The loop leaves a trailing 10 px gap after the last section; it is removed and replaced
        // with the 7 px right padding.
        w -= 10; w += 7
        val h = 20
        GuiRenderUtils.drawRoundedCard(g, x, y, w, h, CHIP_BG, CHIP_BORDER, 1, 0, 5)
        var cx = x + 7
        val cy = y + h / 2
        // The 16 px logo is centred on cy. The 9 px icons and the text share the top edge cy - 4.
        drawIcon(g, "valdator", cx, cy - 8, 16)
        cx += 16 + 7
        g.drawString(font, sections[0].second, cx, cy - 4, WHITE, false)
        cx += font.width(sections[0].second)
        for (i in 1 until sections.size) {
            cx += 10
            drawIcon(g, sections[i].first, cx, cy - 4, 9)
            cx += 9 + 4
            g.drawString(font, sections[i].second, cx, cy - 4, WHITE, false)
            cx += font.width(sections[i].second)
        }
        return y + h + 5
    }

    /**
     * Resolves the icon by name under the mod's icons folder. The blit scales the full 64x64
     * texture down to size by size, and blending is enabled so transparent pixels show the card
     * beneath.
     */
    private fun drawIcon(g: GuiGraphics, name: String, x: Int, y: Int, size: Int) {
        val rl = ResourceLocation.fromNamespaceAndPath(ValdaTorHud.MODID, "textures/gui/icons/$name.png")
        RenderSystem.enableBlend()
        RenderSystem.defaultBlendFunc()
        g.blit(rl, x, y, size, size, 0f, 0f, 64, 64, 64, 64)
    }

    // X [7] Y [64] Z [-35]
    private fun renderCoords(g: GuiGraphics, font: Font, player: Player, x: Int, y: Int): Int {
        val parts = arrayOf("X" to player.x, "Y" to player.y, "Z" to player.z)
        // floor rather than truncation keeps negative positions on the block the player stands in.
        // For example, -0.5 shows as -1, not 0.
        val values = parts.map { floor(it.second).toInt().toString() }
        // считаем ширину
        var w = 7
        for (i in parts.indices) {
            // Each separator costs 15 px: a 7 px gap, a 1 px line and another 7 px gap, matching
            // the steps at 122-124.
            if (i > 0) w += 1 + 14
            val (label, _) = parts[i]
            w += font.width(label) + 3 + font.width(values[i])
        }
        w += 7
        val h = 18
        GuiRenderUtils.drawRoundedCard(g, x, y, w, h, CHIP_BG, CHIP_BORDER, 1, 0, 5)
        var cx = x + 7
        val ty = y + 5
        for (i in parts.indices) {
            if (i > 0) {
                cx += 7
                g.fill(cx, y + 4, cx + 1, y + h - 4, 0x1EFFFFFF)
                cx += 7 + 1
            }
            val (label, _) = parts[i]
            g.drawString(font, label, cx, ty, ACCENT, false)
            cx += font.width(label) + 3
            g.drawString(font, values[i], cx, ty, WHITE, false)
            cx += font.width(values[i])
        }
        return y + h + 5
    }

    private fun renderOnline(g: GuiGraphics, font: Font, mc: Minecraft, x: Int, y: Int): Int {
        // In singleplayer the text is fixed and no player list is read.
        val text = if (mc.isSingleplayer) "1 игрок"
        else {
            // The count comes from the connection's online player list and is 0 when there is no
            // connection.
            val n = mc.connection?.onlinePlayers?.size ?: 0
            "$n ${plural(n, "игрок", "игрока", "игроков")} на сервере"
        }
        // 7 px padding on each side of the text.
        val w = font.width(text) + 14
        GuiRenderUtils.drawRoundedCard(g, x, y, w, 16, CHIP_BG, CHIP_BORDER, 1, 0, 4)
        g.drawString(font, text, x + 7, y + 4, WHITE, false)
        return y + 16 + 5
    }

    // ── Эффекты (заголовок с фляжкой + карточки) ──
    private fun renderPotions(g: GuiGraphics, font: Font, player: Player, x: Int, y: Int): Int {
        data class Card(
            val name: String, val time: String, val harmful: Boolean,
            val sprite: TextureAtlasSprite,
        )

        val cards = player.activeEffects.map { inst ->
            var name = Component.translatable(inst.descriptionId).string
            // Amplifier 0 is level I and gets no suffix, nor do amplifiers past ROMAN; 1 gives " II".
            if (inst.amplifier in 1 until ROMAN.size) name += " ${ROMAN[inst.amplifier]}"
            /**
             * Longer names are cut to 17 characters plus an ellipsis, so a name never exceeds 18
             * characters.
             */
            if (name.length > 18) name = name.substring(0, 17) + "…"
            val time = if (inst.isInfiniteDuration) "∞" else {
                // Duration is in ticks at 20 per second. Example: 1830 ticks is 91 s, which shows
                // as "1:31".
                val secs = inst.duration / 20
                "${secs / 60}:${"%02d".format(secs % 60)}"
            }
            Card(name, time, !inst.effect.value().isBeneficial,
                Minecraft.getInstance().mobEffectTextures.get(inst.effect))
        }
        // With no effects, even the header is skipped and y comes back unchanged.
        if (cards.isEmpty()) return y

        var cy = y
        // заголовок
        val headerText = "Эффекты"
        val headerW = 7 + 11 + 4 + font.width(headerText) + 10
        GuiRenderUtils.drawRoundedCard(g, x, cy, headerW, 16, CHIP_BG, CHIP_BORDER, 1, 0, 4)
        drawIcon(g, "flask", x + 7, cy + 3, 11)
        g.drawString(font, headerText, x + 7 + 11 + 4, cy + 4, WHITE, false)
        cy += 16 + 4

        // левая карточка фиксированной ширины: [иконка] время
        val timeW = cards.maxOf { font.width(it.time) }
        // The left column width comes from the widest time string, so every name card starts at
        // the same x.
        val leftW = 7 + 10 + 4 + timeW + 7
        for (card in cards) {
            val nameW = 7 + font.width(card.name) + 7
            val h = 18
            // левая половина — иконка + время
            GuiRenderUtils.drawRoundedCard(g, x, cy, leftW, h, CHIP_BG, CHIP_BORDER, 1, 0, 4)
            // The 10 px sprite is centred in the 18 px card: (18 - 10) / 2 = 4.
            g.blit(x + 7, cy + (h - 10) / 2, 0, 10, 10, card.sprite)
            g.drawString(font, card.time, x + 7 + 10 + 4, cy + 5,
                if (card.harmful) RED else SUBTITLE, false)
            // правая половина — название
            GuiRenderUtils.drawRoundedCard(g, x + leftW + 4, cy, nameW, h, CHIP_BG, CHIP_BORDER, 1, 0, 4)
            g.drawString(font, card.name, x + leftW + 4 + 7, cy + 5, WHITE, false)
            cy += h + 4
        }
        return cy + 2
    }

    /**
     * Chooses the Russian plural form from the last two digits. For example, 21 gives one, 23
     * gives few, and 12 and 111 give many.
     */
    private fun plural(n: Int, one: String, few: String, many: String): String {
        val nn = n % 100; val n10 = n % 10
        return when {
            n10 == 1 && nn != 11 -> one
            // The nn check sends 12 to 14 to many even though their last digit is 2 to 4.
            n10 in 2..4 && (nn < 12 || nn > 14) -> few
            else -> many
        }
    }
}
