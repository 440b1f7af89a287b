/*
 * Draws a custom title screen on a fixed 560x280 design canvas that is scaled to fit the window.
 * The left column holds a server card that connects straight to PLAY_ADDRESS, buttons for
 * singleplayer, options and exit, and a status line. The right column is a news panel that pages
 * through NewsApi.list. Construction starts the news load and one server ping: tick drives the
 * pinger and times it out, and both write onlineState, which each frame reads to choose the badge
 * text and dot colour. render and mouseClicked map the mouse into design space with the same
 * formula, and mouseClicked repeats the layout numbers of renderLeft and renderNews, so hit areas
 * match only while both sides agree.
 */
package me.valdator.cubenethud.client.gui

import com.mojang.blaze3d.systems.RenderSystem
import me.valdator.cubenethud.ValdaTorHud
import me.valdator.cubenethud.client.news.NewsApi
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.screens.ConnectScreen
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen
import net.minecraft.client.gui.screens.options.OptionsScreen
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen
import net.minecraft.client.multiplayer.ServerData
import net.minecraft.client.multiplayer.ServerStatusPinger
import net.minecraft.client.multiplayer.resolver.ServerAddress
import net.minecraft.client.resources.sounds.SimpleSoundInstance
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.sounds.SoundEvents
import org.lwjgl.glfw.GLFW

class ValdaTorTitleScreen : Screen(Component.literal("ValdaTor")) {

    companion object {
        /**
         * Read from the system property cubenethud.playAddress once, when the class initialises,
         * with a fixed fallback. The same string feeds both the pinged ServerData and the direct
         * connection.
         */
        val PLAY_ADDRESS: String = System.getProperty("cubenethud.playAddress", "192.168.0.108")
        private const val OVERLAY_TOP = 0x590C1017
        private const val OVERLAY_BTM = 0x730C1017

        // Палитра
        private const val WIN_BG = 0x9E0C1017.toInt()
        /**
         * Colours are ARGB ints. Literals with a top byte of 0x80 or more exceed Int.MAX_VALUE, so
         * Kotlin types them as Long and they need toInt(), which keeps the bit pattern.
         */
        private const val WIN_BORDER = 0x14FFFFFF
        private const val TEXT_TITLE = 0xFFF8FAFC.toInt()
        private const val TEXT_MUTED = 0xFF94A3B8.toInt()
        private const val TEXT_FAINT = 0xFF64748B.toInt()
        private const val TEXT_ACCENT = 0xFF38BDF8.toInt()
        private const val TEXT_PURPLE = 0xFFC084FC.toInt()
        private const val ACCENT_BORDER = 0x6638BDF8
        private const val ACCENT_BORDER_H = 0xE638BDF8.toInt()
        private const val ACCENT_TILE = 0x2638BDF8
        private const val ACCENT_GLOW = 0x2638BDF8
        private const val CARD_BG = 0x80121822.toInt()
        private const val BTN_BG = 0x99101620.toInt()
        private const val BTN_BORDER = 0x14FFFFFF
        private const val BTN_BG_H = 0xCC1A2331.toInt()
        private const val BTN_BORDER_H = 0x29FFFFFF
        private const val TILE_BG = 0xCC141B26.toInt()
        private const val TILE_BORDER = 0x0FFFFFFF
        // Красная кнопка выхода
        private const val EXIT_BG = 0x14EF4444
        private const val EXIT_BG_H = 0x29EF4444
        private const val EXIT_BORDER = 0x4DEF4444
        private const val EXIT_TILE_BG = 0x1FEF4444
        private const val EXIT_TILE_BORDER = 0x33EF4444
        private const val EXIT_TEXT = 0xFFF87171.toInt()
        private const val DOT_ONLINE = 0xFF10B981.toInt()
        private const val DOT_OFFLINE = 0xFFEF4444.toInt()
        private const val DOT_CHECK = 0xFF64748B.toInt()
        private const val ORANGE_FROM = 0xFFFF7A18.toInt()
        private const val ORANGE_TO = 0xFFFF5200.toInt()

        private const val NEWS_BG = 0xB80D1119.toInt()

        /**
         * Drawn only in the news placeholder, as a 256x49 source region.
         */
        private val LOGO_TEX: ResourceLocation =
            ResourceLocation.fromNamespaceAndPath(ValdaTorHud.MODID, "textures/gui/logo.png")

        /**
         * Every layout coordinate below is in these design units. render scales them to the window
         * around its centre.
         */
        const val DESIGN_W = 560f
        const val DESIGN_H = 280f
        /**
         * LEFT_X, LEFT_W and CARD_H are shared by the drawing code and by the hit tests in
         * mouseClicked.
         */
        const val LEFT_X = 16
        const val LEFT_W = 270
        const val CARD_H = 64
    }

    /**
     * Ticked in tick and cleared in removed. The serverData entry below is both pinged and handed
     * to ConnectScreen, so the connection reuses the pinged entry.
     */
    private val pinger = ServerStatusPinger()
    // Сервер для пинга и прямого подключения
    private val serverData = ServerData("TechRPG", PLAY_ADDRESS, ServerData.Type.OTHER)

    /** -1 = пингуется, -2 = недоступен, >=0 = кол-во игроков онлайн */
    @Volatile
    private var onlineState = -1
    /**
     * Index into NewsApi.list. The arrows change it with wraparound, and renderNews resets it to 0
     * when the list has shrunk below it.
     */
    private var newsIndex = 0
    /**
     * Start time for the 8-second ping timeout in tick.
     */
    private val pingStart = System.currentTimeMillis()

    init {
        NewsApi.ensureLoaded()
        try {
            pinger.pingServer(serverData, {
                onlineState = serverData.players?.online() ?: onlineState
            }, {
                onlineState = serverData.players?.online() ?: -2
            })
        } catch (e: Exception) {
            onlineState = -2
        }
    }

    override fun tick() {
        pinger.tick()
        // Only a still-pending ping (-1) times out. The callbacks write unconditionally, so a
        // reply arriving after the timeout, say at 9 s with 3 players, still replaces -2 with 3.
        if (onlineState == -1 && System.currentTimeMillis() - pingStart > 8000) onlineState = -2
    }

    /**
     * Drops pending pings when the screen is left.
     */
    override fun removed() = pinger.removeAll()

    /**
     * Esc does not close this screen.
     */
    override fun shouldCloseOnEsc(): Boolean = false
    override fun isPauseScreen(): Boolean = false

    /**
     * Draws only the panorama, so the overlay in render sits directly on it.
     */
    override fun renderBackground(guiGraphics: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) {
        // Только панорама, без размытия фона
        renderPanorama(guiGraphics, partialTick)
    }

    /** Масштаб UI под реальный размер окна (16px — минимальный отступ от краёв). */
    private fun uiScale(): Float {
        // Fits the design into the window minus 16 px, never upscales, then shrinks by 10%.
        // Example: a 400x300 GUI gives min(1, 384/560=0.686, 284/280=1.014) = 0.686, times 0.9 =
        // 0.617. A large window gives 0.9.
        val fit = minOf(1f, (width - 16) / DESIGN_W, (height - 16) / DESIGN_H)
        return fit * 0.9f
    }

    /** Слово с падежом по правилам русского языка. */
    private fun plural(n: Int, one: String, few: String, many: String): String =
        when {
            // Examples: 1 and 21 take one; 11 falls to many because n % 100 is 11; 23 takes few;
            // 12 to 14 take many. Callers pass only n >= 0.
            n % 10 == 1 && n % 100 != 11 -> one
            n % 10 in 2..4 && (n % 100 !in 12..14) -> few
            else -> many
        }

    override fun render(guiGraphics: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) {
        renderBackground(guiGraphics, mouseX, mouseY, partialTick)
        // The background and overlay are drawn even when minecraft is null; only the menu is
        // skipped.
        guiGraphics.fillGradient(0, 0, width, height, OVERLAY_TOP, OVERLAY_BTM)
        this.minecraft ?: return

        val s = uiScale()
        // The inverse of the pose transforms below: with width 640 and s 0.9, mouseX 320 maps to
        // 280, the design centre.
        val mx = ((mouseX - width / 2) / s + DESIGN_W / 2f).toInt()
        val my = ((mouseY - height / 2) / s + DESIGN_H / 2f).toInt()

        // Translate to the screen centre, scale, then shift by half the design, so design point
        // (280,140) lands on the screen centre.
        guiGraphics.pose().pushPose()
        guiGraphics.pose().translate(width / 2f, height / 2f, 0f)
        guiGraphics.pose().scale(s, s, 1f)
        guiGraphics.pose().translate(-DESIGN_W / 2f, -DESIGN_H / 2f, 0f)

        // Окно (560x280): слева меню, справа блок новостей
        GuiRenderUtils.drawRoundedCard(guiGraphics, 0, 0, DESIGN_W.toInt(), DESIGN_H.toInt(),
            WIN_BG, WIN_BORDER, 1, 0, 10)

        // Both columns draw inside the same scaled pose and take design-space mouse coordinates.
        renderLeft(guiGraphics, mx, my)
        renderNews(guiGraphics, mx, my)

        guiGraphics.pose().popPose()
    }

    private fun renderLeft(g: GuiGraphics, mx: Int, my: Int) {
        g.drawString(font, "СЕРВЕРЫ", LEFT_X, 16, TEXT_MUTED, false)

        // Hero-карточка
        val cx = LEFT_X
        val cy = 32
        // The hover test uses the unlifted rectangle at cy. The card is drawn 2 px higher when
        // hovered, and mouseClicked tests the same base y of 32.
        val heroHovered = mx in cx until cx + LEFT_W && my in cy until cy + CARD_H
        val hy = cy + if (heroHovered) -2 else 0
        GuiRenderUtils.drawRoundedCard(g, cx, hy, LEFT_W, CARD_H,
            CARD_BG, if (heroHovered) ACCENT_BORDER_H else ACCENT_BORDER, 1,
            ACCENT_GLOW, 6)

        // Плитка со звездой
        GuiRenderUtils.drawRoundedCard(g, cx + 10, hy + 10, 44, 44, ACCENT_TILE, 0, 0, 0, 6)
        GuiRenderUtils.drawHudIcon(g, HudIcon.SPARKLE, cx + 10 + 11, hy + 10 + 11, 22)

        // Бейдж онлайна (точка + текст) — справа
        val online = onlineState
        // onlineState is read once into online, so the text and the dot agree within a frame.
        // Examples: 5 gives "5 игроков", -2 gives offline, and -1 gives the dots.
        val onlineText =
            if (online >= 0) "$online ${plural(online, "игрок", "игрока", "игроков")}"
            else if (online == -2) "оффлайн" else "···"
        val tw = font.width(onlineText)
        val rightX = cx + LEFT_W - 8

        // Название + подпись
        val textX = cx + 10 + 44 + 8
        // Leaves room for the badge. textX is 16+62=78 and rightX is 278; with a badge 40 px wide,
        // descRight is 278-48-8=222, so the description wraps into 144 px over at most 2 lines.
        val descRight = rightX - (tw + 8) - 8
        g.drawString(font, "TECHRPG", textX, hy + 10, TEXT_ACCENT, false)
        val desc = wrapText("Техно-моды, автоматизация", descRight - textX, 2)
        desc.forEachIndexed { i, line ->
            g.drawString(font, line, textX, hy + 10 + 12 + i * 10, TEXT_MUTED, false)
        }

        val dotC = if (online >= 0) DOT_ONLINE else if (online == -2) DOT_OFFLINE else DOT_CHECK
        // A 4x4 dot just left of the badge text.
        g.fill(rightX - tw - 8, hy + 12, rightX - tw - 4, hy + 16, dotC)
        g.drawString(font, onlineText, rightX - tw, hy + 10, TEXT_MUTED, false)
        g.drawString(font, ">", cx + LEFT_W - 8 - font.width(">"), hy + CARD_H - 22, TEXT_FAINT, false)

        // Нижний ряд: настройки и выход. Над ним —
        // отдельная широкая кнопка «Одиночная игра» (во весь ряд, с подзаголовком).
        val bh = 44
        val gap = 8
        // Rows are stacked upward from the bottom: totalY 230, rowY 230-6-44=180, singleY
        // 180-8-44=128. mouseClicked recomputes these values.
        val totalY = DESIGN_H.toInt() - 50                   // строка статуса
        val rowY = totalY - 6 - bh                           // нижний ряд (2 кнопки)
        val singleY = rowY - gap - bh                        // Одиночная игра, над ними
        renderActionButton(g, LEFT_X, singleY, LEFT_W, bh,
            HudIcon.MAP, "Одиночная игра", "Локальные миры", false, mx, my)

        // half is (270-8)/2=131. The exit button takes the rest, 270-131-8=131 px, starting at
        // x=155.
        val half = (LEFT_W - gap) / 2
        renderActionButton(g, LEFT_X, rowY, half, bh,
            HudIcon.SETTINGS, "Настройки", "Параметры игры", false, mx, my)
        renderActionButton(g, LEFT_X + half + gap, rowY, LEFT_W - half - gap, bh,
            HudIcon.XMARK, "Выйти", "Закрыть игру", true, mx, my)

        // Статус — под кнопками
        val statusText =
            if (online >= 0) "Сейчас играет $online ${plural(online, "игрок", "игрока", "игроков")} · ${serverData.ping} мс"
            else if (online == -2) "Нет соединения с сервером" else "Проверка статуса..."
        g.fill(LEFT_X, totalY + 2, LEFT_X + 4, totalY + 6, dotC)
        g.drawString(font, statusText, LEFT_X + 8, totalY, TEXT_FAINT, false)
    }

    /**
     * Широкая кнопка-действие (как в стиле ValdaTor): иконка-плитка + заголовок
     * + подзаголовок. [red] — красная кнопка выхода.
     */
    private fun renderActionButton(
        g: GuiGraphics, x: Int, y: Int, w: Int, h: Int,
        icon: HudIcon, title: String, sub: String, red: Boolean, mx: Int, my: Int
    ) {
        // Hover is tested on the unlifted rectangle, and the button is drawn 1 px higher.
        val hovered = mx in x until x + w && my in y until y + h
        val oy = y + if (hovered) -1 else 0
        // red picks the exit palette. Its border does not change on hover, unlike the normal
        // buttons.
        val bg = if (red) (if (hovered) EXIT_BG_H else EXIT_BG) else (if (hovered) BTN_BG_H else BTN_BG)
        val brd = if (red) EXIT_BORDER else if (hovered) BTN_BORDER_H else BTN_BORDER
        GuiRenderUtils.drawRoundedCard(g, x, oy, w, h, bg, brd, 1, 0, 6)
        // Плитка иконки
        val tileBg = if (red) EXIT_TILE_BG else TILE_BG
        val tileBr = if (red) EXIT_TILE_BORDER else TILE_BORDER
        // Centres a 24 px tile vertically: for h=44 it starts at oy+10. The 14 px icon goes at
        // x+15 and 5 px down, centring it in the tile.
        GuiRenderUtils.drawRoundedCard(g, x + 10, oy + (h - 24) / 2, 24, 24, tileBg, tileBr, 1, 0, 4)
        GuiRenderUtils.drawHudIcon(g, icon, x + 10 + 12 / 2 - 1, oy + (h - 24) / 2 + 12 / 2 - 1, 14)
        // Заголовок + подзаголовок
        val tx = x + 10 + 24 + 8
        // -1 has every ARGB bit set, so the hovered title draws opaque white.
        g.drawString(font, title, tx, oy + 9, if (red) EXIT_TEXT else (if (hovered) -1 else TEXT_TITLE), false)
        g.drawString(font, sub, tx, oy + 23, TEXT_MUTED, false)
    }

    private fun renderNews(g: GuiGraphics, mx: Int, my: Int) {
        val px = LEFT_X + LEFT_W + 12            // 298
        val pw = DESIGN_W.toInt() - px - LEFT_X  // 246
        val py = 14
        val ph = DESIGN_H.toInt() - 28           // 252
        GuiRenderUtils.drawRoundedCard(g, px, py, pw, ph, NEWS_BG, WIN_BORDER, 1, 0, 8)

        val ix = px + 14
        val iw = pw - 28

        // Заголовок + стрелки
        g.drawString(font, "НОВОСТИ VALDATOR", ix, py + 12, 0xFFCBD5E1.toInt(), false)
        // nextX is 298+246-34=510 and prevX is 484. Together with ay = py+8 = 22, mouseClicked
        // reuses these positions.
        val nextX = px + pw - 14 - 20
        val prevX = nextX - 6 - 20
        val ay = py + 8
        val news = NewsApi.list
        // The arrows highlight only when there is news to page through.
        val hasNews = !news.isNullOrEmpty()
        drawMiniBtn(g, prevX, ay, "<", hasNews && mx in prevX until prevX + 20 && my in ay until ay + 20)
        drawMiniBtn(g, nextX, ay, ">", hasNews && mx in nextX until nextX + 20 && my in ay until ay + 20)

        // A null list means not loaded yet or failed, and NewsApi.loading tells the two apart. An
        // empty list shows its own message.
        if (news == null) {
            val msg = if (NewsApi.loading) "Загрузка новостей..." else "Новости недоступны"
            centerText(g, msg, px, pw, py + 120, TEXT_MUTED)
            return
        }
        if (news.isEmpty()) {
            centerText(g, "Пока пусто", px, pw, py + 120, TEXT_MUTED)
            return
        }
        // Guards against a list that shrank since the last click.
        if (newsIndex >= news.size) newsIndex = 0
        val n = news[newsIndex]

        // Превью
        val imgY = py + 34
        val imgH = 118
        val tex = NewsApi.textureFor(n)
        if (tex != null && tex.w > 0 && tex.h > 0) {
            // cover-fit: масштабируем так, чтобы заполнить окно без искажений,
            // и берём по центру нужный кусок текстуры (как object-fit: cover).
            RenderSystem.enableBlend()
            RenderSystem.defaultBlendFunc()
            // Cover fit. With iw 218, imgH 118 and a 400x200 texture: scale = max(0.545, 0.59) =
            // 0.59, srcW 369, srcH 200, srcX 15, srcY 0. The centre crop is then stretched into
            // the preview box.
            val scale = maxOf(iw.toFloat() / tex.w, imgH.toFloat() / tex.h)
            val srcW = ((iw / scale).toInt()).coerceAtMost(tex.w).coerceAtLeast(1)
            val srcH = ((imgH / scale).toInt()).coerceAtMost(tex.h).coerceAtLeast(1)
            val srcX = (tex.w - srcW) / 2
            val srcY = (tex.h - srcH) / 2
            // Blits the srcW x srcH region at (srcX, srcY) of a tex.w x tex.h texture into the iw
            // x imgH destination.
            g.blit(tex.rl, ix, imgY, iw, imgH, srcX.toFloat(), srcY.toFloat(), srcW, srcH, tex.w, tex.h)
            // Скруглённая обводка поверх картинки
            GuiRenderUtils.drawSmoothBorder(g, ix, imgY, iw, imgH, 0x0FFFFFFF, 5, 1)
        } else {
            // Нет картинки у новости — плейсхолдер с логотипом
            GuiRenderUtils.drawRoundedGradientCard(g, ix, imgY, iw, imgH,
                0xFF1E293B.toInt(), 0xFF0F172A.toInt(), 0x0FFFFFFF, 1, 5)
            // Логотип (256x49)
            val lw = 140
            // 140x27 roughly keeps the 256x49 aspect ratio. The logo is centred horizontally, 30
            // px below the preview top.
            val lh = 27
            RenderSystem.enableBlend()
            RenderSystem.defaultBlendFunc()
            g.blit(LOGO_TEX, ix + (iw - lw) / 2, imgY + 30, lw, lh,
                0f, 0f, 256, 49, 256, 49)
            // The loading label appears only when no texture exists yet and the item has an image
            // URL. A texture with zero size falls into this placeholder without the label.
            if (NewsApi.textureFor(n) == null && n.imageUrl != null) {
                centerText(g, "Загрузка...", ix, iw, imgY + 88, TEXT_FAINT)
            }
        }

        // Бейдж даты на превью
        if (n.date.isNotEmpty()) {
            // The badge is 12 px wider than the date text, which is centred in it.
            val dw = font.width(n.date) + 12
            GuiRenderUtils.drawRoundedCard(g, ix + 6, imgY + 6, dw, 14,
                0xD40C1017.toInt(), 0x1EFFFFFF, 1, 0, 3)
            centerText(g, n.date, ix + 6, dw, imgY + 9, TEXT_TITLE)
        }

        // Заголовок + описание
        val nTitleY = imgY + imgH + 10
        // The title is cut to the preview width, and the summary gets at most 3 wrapped lines.
        g.drawString(font, font.plainSubstrByWidth(n.title, iw), ix, nTitleY, TEXT_TITLE, false)
        val summary = wrapText(n.summary, iw, 3)
        summary.forEachIndexed { i, line ->
            g.drawString(font, line, ix, nTitleY + 12 + i * 10, TEXT_MUTED, false)
        }

        // Точки навигации + «ЧИТАТЬ ПОЛНОСТЬЮ»
        val dotsY = py + ph - 14 - 8
        // dotsY is 14+252-14-8=244, the value mouseClicked hardcodes for the read-more link.
        drawDots(g, ix, dotsY, news.size, newsIndex)
        val more = "ЧИТАТЬ ПОЛНОСТЬЮ >"
        val mwd = font.width(more)
        val moreX = px + pw - 14 - mwd
        val moreHovered = mx in moreX until moreX + mwd && my in dotsY until dotsY + 8
        g.drawString(font, more, moreX, dotsY, if (moreHovered) 0xFFD8B4FE.toInt() else TEXT_PURPLE, false)
    }

    /**
     * A fixed 20x20 button, lifted 1 px when hovered, matching the 20x20 hit boxes in
     * mouseClicked.
     */
    private fun drawMiniBtn(g: GuiGraphics, x: Int, y: Int, text: String, hovered: Boolean) {
        val oy = y + if (hovered) -1 else 0
        GuiRenderUtils.drawRoundedCard(g, x, oy, 20, 20, BTN_BG, BTN_BORDER, 1, 0, 4)
        centerText(g, text, x, 20, oy + 6, if (hovered) -1 else TEXT_MUTED)
    }

    private fun drawDots(g: GuiGraphics, x: Int, y: Int, total: Int, active: Int) {
        // Скользящее окно из maxDots точек вокруг активной;
        // активная рисуется полоской 18px, остальные — точками 4px.
        val maxDots = 5
        // A window of up to 5 dots that keeps the active one in the middle where possible. With 10
        // items and active 7, start is 5 and indices 5 to 9 show. With active 9, start is still
        // clamped to 5. With 3 items, start is 0.
        val visible = minOf(total, maxDots)
        val start = (active - (maxDots / 2)).coerceIn(0, maxOf(0, total - visible))
        var dx = x
        for (i in 0 until visible) {
            val idx = start + i
            if (idx == active) {
                g.fill(dx, y + 2, dx + 18, y + 6, 0xFF8B5CF6.toInt())
                dx += 24
            } else {
                g.fill(dx, y + 3, dx + 4, y + 7, 0xFF343D4E.toInt())
                dx += 10
            }
        }
    }

    private fun centerText(g: GuiGraphics, text: String, x: Int, w: Int, y: Int, color: Int) {
        // A text wider than w gets a negative offset and starts left of x.
        val tx = x + (w - font.width(text)) / 2
        g.drawString(font, text, tx, y, color, false)
    }

    /**
     * Greedy wrap on single spaces. Words that do not fit within maxLines are dropped without a
     * marker. Empty text yields one empty line.
     */
    private fun wrapText(text: String, maxWidth: Int, maxLines: Int): List<String> {
        val words = text.split(" ")
        val lines = mutableListOf<String>()
        var i = 0
        while (i < words.size && lines.size < maxLines) {
            val sb = StringBuilder()
            while (i < words.size) {
                val tentative = if (sb.isEmpty()) words[i] else "$sb ${words[i]}"
                // Measures the candidate line with the next word before committing that word to
                // sb.
                if (font.width(tentative) > maxWidth) break
                if (sb.isNotEmpty()) sb.append(" ")
                sb.append(words[i])
                i++
            }
            // A word wider than maxWidth gets its own line, cut to width, and the rest of that
            // word is discarded.
            if (sb.isEmpty() && i < words.size) {
                // одно слово длиннее строки — обрезаем по ширине
                sb.append(font.plainSubstrByWidth(words[i], maxWidth))
                i++
            }
            lines.add(sb.toString())
        }
        return lines
    }

    override fun keyPressed(keyCode: Int, scanCode: Int, modifiers: Int): Boolean {
        // Shift+I — открыть обычное multiplayer-меню (список серверов) вместо прямого
        // подключения.
        if (keyCode == GLFW.GLFW_KEY_I && Screen.hasShiftDown()) {
            // The key press is consumed even when minecraft is null. The server list opens with
            // this screen as its parent.
            val mc = this.minecraft ?: return true
            playClickSound()
            mc.setScreen(JoinMultiplayerScreen(this))
            return true
        }
        return super.keyPressed(keyCode, scanCode, modifiers)
    }

    override fun mouseClicked(mouseX: Double, mouseY: Double, button: Int): Boolean {
        // Only the left button triggers actions; the others go to the default handling.
        if (button != GLFW.GLFW_MOUSE_BUTTON_LEFT) return super.mouseClicked(mouseX, mouseY, button)
        val mc = this.minecraft ?: return super.mouseClicked(mouseX, mouseY, button)

        // The same mapping as render, so the click tests run in design units.
        val s = uiScale()
        val mx = ((mouseX - width / 2) / s + DESIGN_W / 2f).toInt()
        val my = ((mouseY - height / 2) / s + DESIGN_H / 2f).toInt()

        // Half-open ranges, the same as the hover tests.
        fun inside(x: Int, y: Int, w: Int, h: Int) = mx in x until x + w && my in y until y + h

        // Карточка сервера — сразу в игру
        if (inside(LEFT_X, 32, LEFT_W, CARD_H)) {
            // The hit area uses the unlifted card top of 32.
            playClickSound()
            ConnectScreen.startConnecting(
                this, mc,
                ServerAddress.parseString(PLAY_ADDRESS),
                serverData, false, null
            )
            return true
        }

        // These mirror the layout values in renderLeft, so a change there must be repeated here.
        val bh = 44
        val gap = 8
        val totalY = DESIGN_H.toInt() - 50
        val rowY = totalY - 6 - bh
        val singleY = rowY - gap - bh
        if (inside(LEFT_X, singleY, LEFT_W, bh)) {
            playClickSound(); mc.setScreen(SelectWorldScreen(this)); return true
        }

        val half = (LEFT_W - gap) / 2
        if (inside(LEFT_X, rowY, half, bh)) {
            playClickSound(); mc.setScreen(OptionsScreen(this, mc.options)); return true
        }
        val exitX = LEFT_X + half + gap
        if (inside(exitX, rowY, LEFT_W - half - gap, bh)) {
            // Shuts down the game client.
            playClickSound(); mc.stop(); return true
        }

        // Навигация новостей
        val px = LEFT_X + LEFT_W + 12
        val pw = DESIGN_W.toInt() - px - LEFT_X
        val nextX = px + pw - 14 - 20
        val prevX = nextX - 6 - 20
        // Matches ay = py+8 in renderNews.
        val ay = 22
        val news = NewsApi.list
        if (!news.isNullOrEmpty()) {
            // Wraps backward: with 4 items and index 0, (0-1+4)%4 = 3.
            if (inside(prevX, ay, 20, 20)) { playClickSound(); newsIndex = (newsIndex - 1 + news.size) % news.size; return true }
            if (inside(nextX, ay, 20, 20)) { playClickSound(); newsIndex = (newsIndex + 1) % news.size; return true }
            // The list may have changed since the last render, so the index is checked before use.
            if (newsIndex < news.size) {
                val more = "ЧИТАТЬ ПОЛНОСТЬЮ >"
                val mwd = font.width(more)
                val moreX = px + pw - 14 - mwd
                // 244 and the 8 px height match the read-more text drawn at dotsY.
                if (inside(moreX, 244, mwd, 8)) {
                    playClickSound()
                    // Opens a page built from the current item's id.
                    GuiRenderUtils.openLink("https://news.example/news/${news[newsIndex].id}")
                    return true
                }
            }
        }

        return super.mouseClicked(mouseX, mouseY, button)
    }

    /**
     * Does nothing when there is no client or sound manager.
     */
    private fun playClickSound() {
        minecraft?.soundManager?.play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1f))
    }
}
