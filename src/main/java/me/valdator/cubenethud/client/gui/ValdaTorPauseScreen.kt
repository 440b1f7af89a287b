/*
 * A pause screen that draws, all centred on screen, a player profile strip, a two-column grid of
 * six command cards, a column of four side buttons to the right of the grid, and a row of four
 * buttons under it. Both render and mouseClicked call computeLayout on every call, so all geometry
 * follows the current width, height and font, and the click rectangles match the drawn ones. A
 * card click closes the screen and sends that card's command to the server. Side and bottom
 * buttons send a command, open the options screen, open external links, disconnect, or close the
 * menu. Hover only shifts where a piece is drawn, while both hover and click tests use the
 * unshifted rectangles.
 */
package me.valdator.cubenethud.client.gui

import java.util.UUID
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.screens.GenericMessageScreen
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.gui.screens.TitleScreen
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen
import net.minecraft.client.gui.screens.options.OptionsScreen
import net.minecraft.client.resources.DefaultPlayerSkin
import net.minecraft.client.resources.sounds.SimpleSoundInstance
import net.minecraft.network.chat.Component
import net.minecraft.sounds.SoundEvents
import org.lwjgl.glfw.GLFW

class ValdaTorPauseScreen : Screen(Component.literal("ValdaTor Pause Menu")) {

    companion object {
        private const val TELEGRAM_URL = "https://t.me/example"
        private const val DISCORD_URL = "https://discord.com/invite/example"
        private const val WEBSITE_URL = "https://server.example"
        private const val DONATE_URL = "https://server.example/shop"

        private const val COLOR_BG_OVERLAY_TOP = 0xA60F172A.toInt()
        private const val COLOR_BG_OVERLAY_BTM = 0xC0050A14.toInt()
        private const val COLOR_CARD_BG = 0xCC0F1520.toInt()
        private const val COLOR_CARD_BG_HOVER = 0xD91E293B.toInt()
        private const val COLOR_PROFILE_BG = 0xBF12161F.toInt()
        private const val COLOR_PROFILE_BORDER = 0x1EFFFFFF
        private const val COLOR_TEXT_TITLE = 0xFFF8FAFC.toInt()
        private const val COLOR_TEXT_MUTED = 0xFF94A3B8.toInt()
        private const val COLOR_TEXT_USER = 0xFFF1F5F9.toInt()

        // Цвета рамок и подсветки
        private const val BORDER_HOME = 0xFF52B788.toInt()
        private const val BORDER_SPAWN = 0xFF3B82F6.toInt()
        private const val BORDER_TELEPORT = 0xFFF59E0B.toInt()
        private const val BORDER_GUILD = 0xFFA855F7.toInt()
        private const val BORDER_COMMANDS = 0xFF06B6D4.toInt()
        private const val BORDER_HELP = 0xFF10B981.toInt()

        private const val GLOW_HOME = 0x2652B788
        private const val GLOW_SPAWN = 0x263B82F6
        private const val GLOW_TELEPORT = 0x26F59E0B
        private const val GLOW_GUILD = 0x26A855F7
        private const val GLOW_COMMANDS = 0x2606B6D4
        private const val GLOW_HELP = 0x2610B981

        private const val GLOW_HOVER_ADD = 0x20000000

        private const val BTN_DARK_BG = 0xD9161B27.toInt()
        private const val BTN_DARK_BORDER = 0x26FFFFFF

        private const val BTN_ORANGE_FROM = 0xFFF97316.toInt()
        private const val BTN_ORANGE_TO = 0xFFEA580C.toInt()
        private const val BTN_ORANGE_FROM_H = 0xFFFB923C.toInt()
        private const val BTN_ORANGE_TO_H = 0xFFF97316.toInt()

        private const val BTN_RED_BG = 0xD9B91C1C.toInt()
        private const val BTN_RED_BORDER = 0x4DEF4444
        private const val BTN_RED_BG_H = 0xE8DC2626.toInt()
        private const val BTN_BLUE_FROM = 0xFF3B82F6.toInt()
        private const val BTN_BLUE_TO = 0xFF2563EB.toInt()
        private const val BTN_BLUE_FROM_H = 0xFF60A5FA.toInt()
        private const val BTN_BLUE_TO_H = 0xFF3B82F6.toInt()

        private const val RADIUS_CARD = 6
        private const val RADIUS_PROFILE = 6
        private const val RADIUS_SIDE = 6
        private const val RADIUS_BOTTOM = 5
        private const val RADIUS_AVATAR = 5
    }

    /**
     * The order matters: mouseClicked maps side index 0..3 to its action by position and loops
     * over a fixed four slots, so this list must keep four entries in this order. computeLayout
     * also reads element 0, so it must not be empty.
     */
    private val sideItems = listOf(
        HudIcon.TROPHY to "Рейтинги",
        HudIcon.SETTINGS to "Настройки",
        HudIcon.TELEGRAM to "Telegram",
        HudIcon.DISCORD to "Discord"
    )
    /**
     * Render reads indices 0..3 directly, and the when blocks in render and mouseClicked pick each
     * button's style and action by index, so reordering these pairs changes both the label and
     * what the button does.
     */
    private val bottomItems = listOf(
        HudIcon.GLOBE to "Наш сайт",
        HudIcon.COINS to "Донат",
        HudIcon.XMARK to "В главное",
        HudIcon.PLAY to "В игру"
    )

    /**
     * command is sent without a leading slash (see executeServerCommand), and borderColor and
     * glowColor go straight to drawRoundedCard as the border and glow arguments.
     */
    private data class ActionCard(
        val title: String,
        val subtitle: String,
        val command: String,
        val icon: HudIcon,
        val borderColor: Int,
        val glowColor: Int
    )

    /**
     * Card i is placed at column i % 2 and row i / 2, so these six cards fill exactly the three
     * rows that computeLayout reserves in gridH; index 4, for example, lands at column 0, row 2.
     */
    private val actionCards = listOf(
        ActionCard("Дом", "Вернуться домой", "home", HudIcon.HOME, BORDER_HOME, GLOW_HOME),
        ActionCard("Спавн", "Точка появления", "spawn", HudIcon.MAP, BORDER_SPAWN, GLOW_SPAWN),
        ActionCard("Телепортация", "Выбрать мир для телепортации", "rtp", HudIcon.COMPASS, BORDER_TELEPORT, GLOW_TELEPORT),
        ActionCard("Аукцион", "Покупка и продажа", "ah", HudIcon.AUCTION, BORDER_GUILD, GLOW_GUILD),
        ActionCard("Команды сервера", "Быстрые команды и навигация", "help", HudIcon.TERMINAL, BORDER_COMMANDS, GLOW_COMMANDS),
        ActionCard("Помощь", "Ответы и поддержка", "rules", HudIcon.INFO, BORDER_HELP, GLOW_HELP)
    )

    // Все размеры и позиции в одном месте — берутся и в render, и в mouseClicked,
    // поэтому клики всегда совпадают с тем, что нарисовано.
    private data class Layout(
        val startX: Int, val cardW: Int, val cardH: Int, val gapX: Int, val gapY: Int,
        val gridW: Int, val gridH: Int, val gridY: Int,
        val sbX: Int, val sbW: Int, val sbBtnH: Int, val sbGap: Int,
        val totalW: Int,
        val profileH: Int, val bottomH: Int, val bottomY: Int,
        val b0x: Int, val b0w: Int, val b1x: Int, val b1w: Int,
        val b2x: Int, val b2w: Int, val b3x: Int, val b3w: Int
    )

    /**
     * Fixed card sizes plus the widest side label give the block size, which is then centred in
     * the screen. Example: gridW = 2*170+10 = 350 and gridH = 3*56+2*10 = 188, so totalH =
     * 46+10+188+10+26 = 280; on a 480-high screen startY = 100, gridY = 156 and bottomY = 354.
     */
    private fun computeLayout(): Layout {
        val cardW = 170
        val cardH = 56
        val gapX = 10
        val gapY = 10

        val gridW = cardW * 2 + gapX
        val gridH = cardH * 3 + gapY * 2

        // The side column is as wide as its widest label plus 8 px, so longer labels widen the
        // whole block and move startX left.
        var maxSideText = font.width(sideItems[0].second)
        for (item in sideItems.drop(1)) {
            val w = font.width(item.second)
            if (maxSideText < w) maxSideText = w
        }
        val sbW = maxSideText + 8
        val sbGap = 6
        val sbBtnH = 34

        val totalW = gridW + 10 + sbW
        // Integer division centres the block; on a screen narrower than totalW, startX turns
        // negative and the left edge falls off screen.
        val startX = (width - totalW) / 2

        val profileH = 46
        val bottomH = 26
        val totalH = profileH + 10 + gridH + 10 + bottomH
        val startY = (height - totalH) / 2

        val gridY = startY + profileH + 10
        val bottomY = gridY + gridH + 10
        val sbX = startX + gridW + 10

        // Нижняя панель растягивается на всю ширину gridW. Остаток от деления
        // раздаём по одному пикселю слева направо.
        val bGap = 8
        // Example: gridW = 350, so 350 - 3*8 = 326 and bBase = 81 with 2 px left over. The widths
        // are then 82, 82, 81, 81 and the row spans exactly 350.
        val bBase = (gridW - bGap * 3) / 4
        // bExtra is the remainder of a division by 4, so it is always 0..3, and the last button
        // never receives an extra pixel.
        val bExtra = (gridW - bGap * 3) - bBase * 4
        val b0w = bBase + if (bExtra > 0) 1 else 0
        val b1w = bBase + if (bExtra > 1) 1 else 0
        val b2w = bBase + if (bExtra > 2) 1 else 0
        val b3w = bBase
        val b0x = startX
        val b1x = b0x + b0w + bGap
        val b2x = b1x + b1w + bGap
        val b3x = b2x + b2w + bGap

        return Layout(
            startX, cardW, cardH, gapX, gapY, gridW, gridH, gridY,
            sbX, sbW, sbBtnH, sbGap, totalW, profileH, bottomH, bottomY,
            b0x, b0w, b1x, b1w, b2x, b2w, b3x, b3w
        )
    }

    override fun shouldCloseOnEsc() = true

    override fun isPauseScreen() = true

    /**
     * The dimming gradient is drawn before the minecraft null check, so the overlay still appears
     * when there is no client to draw the rest. After it come the profile, the cards, the side
     * buttons and the bottom row.
     */
    override fun render(guiGraphics: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) {
        guiGraphics.fillGradient(0, 0, width, height, COLOR_BG_OVERLAY_TOP, COLOR_BG_OVERLAY_BTM)
        
        val mc = minecraft ?: return
        val L = computeLayout()

        val profileX = L.startX
        // Layout does not store startY, so this line repeats computeLayout's formula. If the
        // vertical spacing changes there, this line must change with it or the profile strip will
        // drift away from the grid.
        val profileY = (height - (L.profileH + 10 + L.gridH + 10 + L.bottomH)) / 2
        val profileW = L.gridW
        val profileH = L.profileH
        
        GuiRenderUtils.drawRoundedCard(guiGraphics, profileX, profileY, profileW, profileH, COLOR_PROFILE_BG, COLOR_PROFILE_BORDER, 1, 0, RADIUS_PROFILE)

        val avSize = 36
        val avX = profileX + 6
        val avY = profileY + (profileH - avSize) / 2
        // With no player, the skin comes from a new random UUID on each frame, so the fallback
        // avatar can change from one frame to the next.
        val skin = mc.player?.skin ?: DefaultPlayerSkin.get(mc.player?.uuid ?: UUID.randomUUID())
        GuiRenderUtils.drawRoundedAvatar(guiGraphics, skin, avX, avY, avSize, RADIUS_AVATAR)

        // Falls back to the session user's name when no player entity exists, for example before a
        // world is joined.
        val playerName = mc.player?.name?.string ?: mc.user.name
        val textX = avX + avSize + 10
        guiGraphics.drawString(font, "Профиль игрока", textX, profileY + 11, COLOR_TEXT_MUTED, false)
        guiGraphics.drawString(font, playerName, textX, profileY + 24, COLOR_TEXT_USER, false)

        for (i in actionCards.indices) {
            val card = actionCards[i]
            val col = i % 2
            val row = i / 2
            
            val cx = L.startX + col * (L.cardW + L.gapX)
            val cy = L.gridY + row * (L.cardH + L.gapY)
            
            // The hover test uses the unlifted cy, the same rectangle that mouseClicked tests,
            // while the card itself is drawn 2 px higher.
            val isHovered = mouseX in cx until cx + L.cardW && mouseY in cy until cy + L.cardH
            val lift = if (isHovered) -2 else 0
            val cyv = cy + lift
            
            val bg = if (isHovered) COLOR_CARD_BG_HOVER else COLOR_CARD_BG
            // Hover adds to the glow's alpha (0x26 to 0x46). This only changes the glow, never the
            // hit area.
            val glow = if (isHovered) card.glowColor + GLOW_HOVER_ADD else card.glowColor
            
            GuiRenderUtils.drawRoundedCard(guiGraphics, cx, cyv, L.cardW, L.cardH, bg, card.borderColor, 1, glow, RADIUS_CARD)
            GuiRenderUtils.drawHudIcon(guiGraphics, card.icon, cx + 13, cyv + (L.cardH - 20) / 2, 20)

            val cardTextX = cx + 40
            // -1 is 0xFFFFFFFF as a signed Int, which is opaque white.
            val titleColor = if (isHovered) -1 else COLOR_TEXT_TITLE
            guiGraphics.drawString(font, card.title, cardTextX, cyv + 13, titleColor, false)

            // Подзаголовок переносим по словам, если он не помещается на одной строке.
            val maxSubW = L.cardW - (cardTextX - cx) - 6
            val subLines = wrapSubtitle(card.subtitle, maxSubW)
            // A single line sits at +27. Two lines sit at +24 and +34, 10 px apart, so that the
            // pair stays roughly centred under the title.
            if (subLines.size == 1) {
                guiGraphics.drawString(font, subLines[0], cardTextX, cyv + 27, COLOR_TEXT_MUTED, false)
            } else {
                guiGraphics.drawString(font, subLines[0], cardTextX, cyv + 24, COLOR_TEXT_MUTED, false)
                guiGraphics.drawString(font, subLines[1], cardTextX, cyv + 34, COLOR_TEXT_MUTED, false)
            }
        }

        for (j in sideItems.indices) {
            val (icon, label) = sideItems[j]
            val btnY = L.gridY + j * (L.sbBtnH + L.sbGap)
            // The hit box is the unshifted column; only the drawing moves 2 px to the right on
            // hover.
            val isHovered = mouseX in L.sbX until L.sbX + L.sbW && mouseY in btnY until btnY + L.sbBtnH
            val shift = if (isHovered) 2 else 0
            val sbx = L.sbX + shift

            val bg = if (isHovered) COLOR_CARD_BG_HOVER else COLOR_PROFILE_BG
            val border = if (isHovered) 0x4DFFFFFF else COLOR_PROFILE_BORDER
            val textColor = if (isHovered) -1 else COLOR_TEXT_MUTED

            GuiRenderUtils.drawRoundedCard(guiGraphics, sbx, btnY, L.sbW, L.sbBtnH, bg, border, 1, 0, RADIUS_SIDE)
            // The 12 px icon and the label are each centred horizontally in the button, icon above
            // and label below.
            GuiRenderUtils.drawHudIcon(guiGraphics, icon, sbx + (L.sbW - 12) / 2, btnY + 4, 12)

            val textW = font.width(label)
            guiGraphics.drawString(font, label, sbx + (L.sbW - textW) / 2, btnY + 20, textColor, false)
        }

        val by = L.bottomY
        val bh = L.bottomH

        // "В главное" — красный
        // "В игру"    — синий
        val items = listOf(
            Triple(bottomItems[0].first, bottomItems[0].second, L.b0x to L.b0w),
            Triple(bottomItems[1].first, bottomItems[1].second, L.b1x to L.b1w),
            Triple(bottomItems[2].first, bottomItems[2].second, L.b2x to L.b2w),
            Triple(bottomItems[3].first, bottomItems[3].second, L.b3x to L.b3w)
        )

        for (k in items.indices) {
            val (icon, label, xr) = items[k]
            val (bx, bw) = xr
            val isHovered = mouseX in bx until bx + bw && mouseY in by until by + bh
            val lift = if (isHovered) -1 else 0
            val byv = by + lift
            // Centres a 12 px icon and an 8 px text line in the button height; with bh = 26 the
            // offsets are 7 and 9.
            val iconY = byv + (bh - 12) / 2
            val textY = byv + (bh - 8) / 2
            val white = -1

            when (k) {
                0 -> { // Наш сайт — тёмная кнопка с лёгкой обводкой
                    val bgH = if (isHovered) 0xD9222B3D.toInt() else BTN_DARK_BG
                    val borderH = if (isHovered) 0x4DFFFFFF else BTN_DARK_BORDER
                    GuiRenderUtils.drawRoundedCard(guiGraphics, bx, byv, bw, bh, bgH, borderH, 1, 0, RADIUS_BOTTOM)
                    GuiRenderUtils.drawHudIcon(guiGraphics, icon, bx + 5, iconY, 12)
                    guiGraphics.drawString(font, label, bx + 21, textY, white, false)
                }
                1 -> { // Донат — оранжевый градиент
                    val from = if (isHovered) BTN_ORANGE_FROM_H else BTN_ORANGE_FROM
                    val to = if (isHovered) BTN_ORANGE_TO_H else BTN_ORANGE_TO
                    GuiRenderUtils.drawRoundedGradientCard(guiGraphics, bx, byv, bw, bh, from, to, 0, 0, RADIUS_BOTTOM)
                    GuiRenderUtils.drawHudIcon(guiGraphics, icon, bx + 5, iconY, 12)
                    guiGraphics.drawString(font, label, bx + 21, textY, white, false)
                }
                2 -> { // В главное — красная кнопка
                    val bgH = if (isHovered) BTN_RED_BG_H else BTN_RED_BG
                    val borderH = if (isHovered) 0x66EF4444 else BTN_RED_BORDER
                    GuiRenderUtils.drawRoundedCard(guiGraphics, bx, byv, bw, bh, bgH, borderH, 1, 0, RADIUS_BOTTOM)
                    GuiRenderUtils.drawHudIcon(guiGraphics, icon, bx + 5, iconY, 12)
                    guiGraphics.drawString(font, label, bx + 21, textY, white, false)
                }
                3 -> { // В игру — синий градиент
                    val from = if (isHovered) BTN_BLUE_FROM_H else BTN_BLUE_FROM
                    val to = if (isHovered) BTN_BLUE_TO_H else BTN_BLUE_TO
                    GuiRenderUtils.drawRoundedGradientCard(guiGraphics, bx, byv, bw, bh, from, to, 0, 0, RADIUS_BOTTOM)
                    GuiRenderUtils.drawHudIcon(guiGraphics, icon, bx + 5, iconY, 12)
                    guiGraphics.drawString(font, label, bx + 21, textY, white, false)
                }
            }
        }
    }

    /**
     * Only the left button is handled here; every other button, and any click that misses all
     * regions, goes to the superclass. Regions are tested in the order cards, side, bottom. The
     * first hit plays the click sound, runs its action and consumes the event.
     */
    override fun mouseClicked(mouseX: Double, mouseY: Double, button: Int): Boolean {
        if (button != GLFW.GLFW_MOUSE_BUTTON_LEFT) return super.mouseClicked(mouseX, mouseY, button)
        val mc = minecraft ?: return super.mouseClicked(mouseX, mouseY, button)
        val L = computeLayout()

        for (i in actionCards.indices) {
            val col = i % 2
            val row = i / 2
            
            val cx = L.startX + col * (L.cardW + L.gapX)
            val cy = L.gridY + row * (L.cardH + L.gapY)
            
            if (mouseX >= cx && mouseX < cx + L.cardW && mouseY >= cy && mouseY < cy + L.cardH) {
                playClickSound()
                executeServerCommand(actionCards[i].command)
                return true
            }
        }

        // The fixed count of 4 matches the four sideItems drawn in render; the index decides the
        // action.
        for (j in 0 until 4) {
            val btnY = L.gridY + j * (L.sbBtnH + L.sbGap)
            if (mouseX >= L.sbX && mouseX < L.sbX + L.sbW && mouseY >= btnY && mouseY < btnY + L.sbBtnH) {
                playClickSound()
                when (j) {
                    0 -> executeServerCommand("top")
                    // Passing this as the parent returns the player to this menu when the options
                    // screen closes.
                    1 -> mc.setScreen(OptionsScreen(this, mc.options))
                    2 -> GuiRenderUtils.openLink(TELEGRAM_URL)
                    3 -> GuiRenderUtils.openLink(DISCORD_URL)
                }
                return true
            }
        }

        // порядок кнопок нижней панели совпадает с массивом рисования
        val zones = listOf(
            L.b0x to L.b0w,
            L.b1x to L.b1w,
            L.b2x to L.b2w,
            L.b3x to L.b3w
        )
        for (k in zones.indices) {
            val (bx, bw) = zones[k]
            if (mouseX >= bx && mouseX < bx + bw && mouseY >= L.bottomY && mouseY < L.bottomY + L.bottomH) {
                playClickSound()
                when (k) {
                    0 -> GuiRenderUtils.openLink(WEBSITE_URL)
                    1 -> GuiRenderUtils.openLink(DONATE_URL)
                    2 -> handleDisconnect()
                    // The "В игру" button simply closes the menu, which sends the player back into
                    // the game.
                    3 -> onClose()
                }
                return true
            }
        }

        return super.mouseClicked(mouseX, mouseY, button)
    }

    // Разбиваем подзаголовок карточки на максимум две строки, не выходя за maxWidth.
    private fun wrapSubtitle(text: String, maxWidth: Int): List<String> {
        if (font.width(text) <= maxWidth) return listOf(text)

        val words = text.split(" ")
        val first = StringBuilder()
        var i = 0
        while (i < words.size) {
            val tentative = if (first.isEmpty()) words[i] else "$first ${words[i]}"
            if (font.width(tentative) > maxWidth) break
            if (first.isNotEmpty()) first.append(" ")
            first.append(words[i])
            i++
        }

        // first stays empty only when the very first word alone is wider than maxWidth. The result
        // is then one line, cut to fit.
        if (first.isEmpty()) {
            // одно слово шире карточки — поместим как максимум влезает
            return listOf(font.plainSubstrByWidth(text, maxWidth))
        }
        val rest = words.drop(i).joinToString(" ")
        return listOf(first.toString(), font.plainSubstrByWidth(rest, maxWidth))
    }

    /**
     * The screen is closed before sending. A leading slash is stripped, so "home" and "/home" send
     * the same command. With no player connection the menu still closes, but nothing is sent.
     */
    private fun executeServerCommand(command: String) {
        val mc = minecraft ?: return
        mc.setScreen(null)
        val connection = mc.player?.connection
        connection?.sendCommand(command.removePrefix("/"))
    }

    /**
     * isLocal is read before the disconnect, so the branches below act on the kind of session the
     * player just left. Leaving a local world shows a saving message during the disconnect and
     * then opens the title screen. Leaving a remote server opens the multiplayer list, with the
     * title screen as its parent.
     */
    private fun handleDisconnect() {
        val mc = minecraft ?: return
        val isLocal = mc.isLocalServer
        val info = mc.currentServer

        // Both branches call mc.disconnect afterwards; the local one passes a message screen to
        // show while the disconnect runs.
        mc.level?.disconnect()
        if (isLocal) {
            mc.disconnect(GenericMessageScreen(Component.translatable("menu.savingLevel")))
        } else {
            mc.disconnect()
        }

        val titleScreen = TitleScreen()
        if (isLocal) {
            mc.setScreen(titleScreen)
        } else {
            mc.setScreen(JoinMultiplayerScreen(titleScreen))
        }
    }

    /**
     * Does nothing without a client; otherwise plays the standard UI button click at pitch 1.0.
     */
    private fun playClickSound() {
        val sm = minecraft?.soundManager ?: return
        sm.play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0f))
    }
}
