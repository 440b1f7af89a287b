/*
 * Draws rounded, anti-aliased GUI shapes with one-pixel fills, draws icon textures and player
 * faces, and opens links. drawSmoothRoundedRect and drawSmoothBorder do the core work: each clamps
 * the radius, fills the straight spans in bulk, then shades each corner pixel by cornerCoverage.
 * drawRoundedCard and drawRoundedAvatar layer those calls, while the gradient card builds its own
 * columns but reuses the same coverage math and border. Most drawers enable default blending
 * before filling, so translucent colors mix with what is already drawn.
 */
package me.valdator.cubenethud.client.gui

import com.mojang.blaze3d.systems.RenderSystem
import me.valdator.cubenethud.ValdaTorHud
import net.minecraft.Util
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.components.PlayerFaceRenderer
import net.minecraft.client.resources.PlayerSkin
import net.minecraft.resources.ResourceLocation
import kotlin.math.min
import kotlin.math.sqrt

object GuiRenderUtils {

    fun openLink(url: String) {
        Util.getPlatform().openUri(url)
    }

    /**
     * Builds the texture path from the icon's file name; for example, HOME becomes
     * cubenethud:textures/gui/icons/home.png.
     */
    private fun iconTexture(icon: HudIcon): ResourceLocation {
        return ResourceLocation.fromNamespaceAndPath(ValdaTorHud.MODID, "textures/gui/icons/${icon.file}.png")
    }

    /**
     * Scales the whole 64x64 texture region down into a size-by-size square; blending lets the
     * icon's transparent pixels show the background.
     */
    fun drawHudIcon(guiGraphics: GuiGraphics, icon: HudIcon, x: Int, y: Int, size: Int = 18) {
        RenderSystem.enableBlend()
        RenderSystem.defaultBlendFunc()
        guiGraphics.blit(
            iconTexture(icon),
            x, y, size, size,
            0f, 0f, 64, 64, 64, 64
        )
    }

    /**
     * Draws the layers in a fixed order: a rounded background with no border, the face inset by 3
     * px, opaque corner masks in bgColor, and finally the optional border on top.
     */
    fun drawRoundedAvatar(
        guiGraphics: GuiGraphics,
        skin: PlayerSkin,
        x: Int,
        y: Int,
        size: Int,
        radius: Int = 8,
        bgColor: Int = 0xFF2B3548.toInt(),
        borderColor: Int = 0x33FFFFFF,
    ) {
        drawRoundedCard(guiGraphics, x, y, size, size, bgColor, 0, 0, 0, radius)

        val pad = 3
        // A size of 24 gives an 18 px face; sizes of 6 or less leave nothing to draw, so the face
        // is skipped.
        val faceSize = size - pad * 2
        if (faceSize > 0) {
            PlayerFaceRenderer.draw(guiGraphics, skin, x + pad, y + pad, faceSize)
        }

        // Mask the face's square corners with the background color so it appears rounded
        val cornerSize = (radius - 2).coerceAtLeast(3)
        val fx = x + pad
        val fy = y + pad
        // Each pixel tested in the top-left block is mirrored into all four face corners.
        for (py in 0 until cornerSize) {
            for (px in 0 until cornerSize) {
                val dx = cornerSize - px - 0.5
                val dy = cornerSize - py - 0.5
                val dist = sqrt(dx * dx + dy * dy)
                if (dist > cornerSize - 0.3) {
                    guiGraphics.fill(fx + px, fy + py, fx + px + 1, fy + py + 1, bgColor)
                    guiGraphics.fill(fx + faceSize - 1 - px, fy + py, fx + faceSize - px, fy + py + 1, bgColor)
                    guiGraphics.fill(fx + px, fy + faceSize - 1 - py, fx + px + 1, fy + faceSize - py, bgColor)
                    guiGraphics.fill(fx + faceSize - 1 - px, fy + faceSize - 1 - py, fx + faceSize - px, fy + faceSize - py, bgColor)
                }
            }
        }

        if (borderColor != 0) {
            drawSmoothBorder(guiGraphics, x, y, size, size, borderColor, radius, 1)
        }
    }

    /**
     * Ramps coverage linearly across a one-pixel band centred on the radius; for r = 6, dist 6.2
     * gives 0.3, dist ≤ 5.5 gives 1, and dist ≥ 6.5 gives 0.
     */
    private fun cornerCoverage(dist: Double, r: Double): Double {
        return when {
            dist <= r - 0.5 -> 1.0
            dist >= r + 0.5 -> 0.0
            else -> (r + 0.5 - dist).coerceIn(0.0, 1.0)
        }
    }

    fun drawSmoothRoundedRect(
        guiGraphics: GuiGraphics,
        x: Int, y: Int, w: Int, h: Int,
        color: Int,
        radius: Int = 6,
    ) {
        if (w <= 0 || h <= 0) return
        // The radius is capped at half the smaller side; for example, w = 10, h = 40 and radius 6
        // give r = 5.
        val r = radius.coerceAtMost(min(w / 2, h / 2))
        // Shapes only 1 px wide or high, or a zero radius, fall back to a plain rectangle.
        if (r <= 0) {
            guiGraphics.fill(x, y, x + w, y + h, color)
            return
        }

        RenderSystem.enableBlend()
        RenderSystem.defaultBlendFunc()

        // `ushr` keeps the alpha positive for colors whose high bit is set.
        val alpha = (color ushr 24) and 0xFF
        val rgb = color and 0x00FFFFFF

        // A full-height centre column plus left and right strips between the corners; they do not
        // overlap, so translucent colors are not blended twice.
        guiGraphics.fill(x + r, y, x + w - r, y + h, color)
        guiGraphics.fill(x, y + r, x + r, y + h - r, color)
        guiGraphics.fill(x + w - r, y + r, x + w, y + h - r, color)

        for (py in 0 until r) {
            for (px in 0 until r) {
                val dx = r - px - 0.5
                val dy = r - py - 0.5
                val dist = sqrt(dx * dx + dy * dy)
                val cov = cornerCoverage(dist, r.toDouble())
                if (cov <= 0.01) continue
                // The corner alpha is scaled by coverage; for example, alpha 255 at coverage 0.3
                // becomes 76.
                val pa = (alpha * cov).toInt().coerceIn(0, 255)
                val pc = (pa shl 24) or rgb
                guiGraphics.fill(x + px, y + py, x + px + 1, y + py + 1, pc)
                guiGraphics.fill(x + w - 1 - px, y + py, x + w - px, y + py + 1, pc)
                guiGraphics.fill(x + px, y + h - 1 - py, x + px + 1, y + h - py, pc)
                guiGraphics.fill(x + w - 1 - px, y + h - 1 - py, x + w - px, y + h - py, pc)
            }
        }
    }

    /**
     * Draws straight edges as four strips of width bw, and corner pixels as the ring left after
     * subtracting the inner circle's coverage from the outer one.
     */
    fun drawSmoothBorder(
        guiGraphics: GuiGraphics,
        x: Int, y: Int, w: Int, h: Int,
        borderColor: Int,
        radius: Int = 6,
        borderWidth: Int = 1,
    ) {
        if (w <= 0 || h <= 0 || borderWidth <= 0 || borderColor == 0) return
        val r = radius.coerceAtMost(min(w / 2, h / 2))
        val bw = borderWidth

        RenderSystem.enableBlend()
        RenderSystem.defaultBlendFunc()

        val alpha = (borderColor ushr 24) and 0xFF
        val rgb = borderColor and 0x00FFFFFF

        guiGraphics.fill(x + r, y, x + w - r, y + bw, borderColor)
        guiGraphics.fill(x + r, y + h - bw, x + w - r, y + h, borderColor)
        guiGraphics.fill(x, y + r, x + bw, y + h - r, borderColor)
        guiGraphics.fill(x + w - bw, y + r, x + w, y + h - r, borderColor)

        // With r = 6 and bw = 1 the inner radius is 5; when bw reaches r there is no hole, so the
        // corners fill solid.
        val innerR = (r - bw).toDouble()

        for (py in 0 until r) {
            for (px in 0 until r) {
                val dx = r - px - 0.5
                val dy = r - py - 0.5
                val dist = sqrt(dx * dx + dy * dy)

                val outerCov = cornerCoverage(dist, r.toDouble())
                val innerCov = if (innerR <= 0.0) 0.0 else cornerCoverage(dist, innerR)
                // At dist 5.5 with r = 6, the outer coverage is 1 and the inner coverage (radius
                // 5) is 0, giving a fully opaque ring pixel.
                val borderCov = (outerCov - innerCov).coerceIn(0.0, 1.0)
                if (borderCov <= 0.01) continue
                val pa = (alpha * borderCov).toInt().coerceIn(0, 255)
                val pc = (pa shl 24) or rgb

                guiGraphics.fill(x + px, y + py, x + px + 1, y + py + 1, pc)
                guiGraphics.fill(x + w - 1 - px, y + py, x + w - px, y + py + 1, pc)
                guiGraphics.fill(x + px, y + h - 1 - py, x + px + 1, y + h - py, pc)
                guiGraphics.fill(x + w - 1 - px, y + h - 1 - py, x + w - px, y + h - py, pc)
            }
        }
    }

    /**
     * Layers a background, an optional glow inset 2 px with the radius reduced by 2, and the
     * border last, so the border sits above both.
     */
    fun drawRoundedCard(
        guiGraphics: GuiGraphics,
        x: Int, y: Int, w: Int, h: Int,
        bgColor: Int,
        borderColor: Int,
        borderWidth: Int = 1,
        innerGlowColor: Int = 0,
        radius: Int = 6,
    ) {
        drawSmoothRoundedRect(guiGraphics, x, y, w, h, bgColor, radius)

        if (innerGlowColor != 0) {
            drawSmoothRoundedRect(guiGraphics, x + 2, y + 2, w - 4, h - 4, innerGlowColor, (radius - 2).coerceAtLeast(0))
        }

        if (borderWidth > 0 && borderColor != 0) {
            drawSmoothBorder(guiGraphics, x, y, w, h, borderColor, radius, borderWidth)
        }
    }

    /**
     * Paints a left-to-right gradient one column at a time, interpolating each ARGB channel
     * separately. Columns clear of both corners are a single full-height fill, while corner
     * columns shade their top and bottom r rows per pixel and fill the middle solid.
     */
    fun drawRoundedGradientCard(
        guiGraphics: GuiGraphics,
        x: Int, y: Int, w: Int, h: Int,
        colorFrom: Int,
        colorTo: Int,
        borderColor: Int = 0,
        borderWidth: Int = 1,
        radius: Int = 5,
    ) {
        if (w <= 0 || h <= 0) return
        val r = radius.coerceAtMost(min(w / 2, h / 2))

        RenderSystem.enableBlend()
        RenderSystem.defaultBlendFunc()

        val a1 = (colorFrom ushr 24) and 0xFF
        val r1 = (colorFrom ushr 16) and 0xFF
        val g1 = (colorFrom ushr 8) and 0xFF
        val b1 = colorFrom and 0xFF
        val a2 = (colorTo ushr 24) and 0xFF
        val r2 = (colorTo ushr 16) and 0xFF
        val g2 = (colorTo ushr 8) and 0xFF
        val b2 = colorTo and 0xFF

        for (col in 0 until w) {
            // For w = 101, column 50 gives f = 0.5; when w = 1 the divisor is clamped to 1, so f =
            // 0.
            val f = col.toFloat() / (w - 1).coerceAtLeast(1)

            val ca = (a1 + (a2 - a1) * f).toInt()
            val cr = (r1 + (r2 - r1) * f).toInt()
            val cg = (g1 + (g2 - g1) * f).toInt()
            val cb = (b1 + (b2 - b1) * f).toInt()
            val colColor = (ca shl 24) or (cr shl 16) or (cg shl 8) or cb
            val colRgb = colColor and 0x00FFFFFF

            val dLeft = col
            val dRight = w - 1 - col

            if (dLeft >= r && dRight >= r) {
                guiGraphics.fill(x + col, y, x + col + 1, y + h, colColor)
            } else {
                for (row in 0 until r) {
                    val cov = pixelCoverage(dLeft, dRight, row, h - 1 - row, r)
                    if (cov <= 0.01) continue
                    val pa = (ca * cov).toInt().coerceIn(0, 255)
                    guiGraphics.fill(x + col, y + row, x + col + 1, y + row + 1, (pa shl 24) or colRgb)
                }
                if (r < h - r) {
                    guiGraphics.fill(x + col, y + r, x + col + 1, y + h - r, colColor)
                }
                // Starting at least at r keeps the bottom band from re-blending rows already drawn
                // by the top band.
                for (row in (h - r).coerceAtLeast(r) until h) {
                    val cov = pixelCoverage(dLeft, dRight, row, h - 1 - row, r)
                    if (cov <= 0.01) continue
                    val pa = (ca * cov).toInt().coerceIn(0, 255)
                    guiGraphics.fill(x + col, y + row, x + col + 1, y + row + 1, (pa shl 24) or colRgb)
                }
            }
        }

        // The unclamped radius is passed on because drawSmoothBorder clamps it again with the same
        // rule.
        if (borderWidth > 0 && borderColor != 0) {
            drawSmoothBorder(guiGraphics, x, y, w, h, borderColor, radius, borderWidth)
        }
    }

    /**
     * Takes the minimum coverage over every corner zone the pixel falls in; in narrow shapes a
     * pixel can lie in two zones at once.
     */
    private fun pixelCoverage(dLeft: Int, dRight: Int, dTop: Int, dBottom: Int, r: Int): Double {
        var cov = 1.0
        val rd = r.toDouble()
        if (dLeft < r && dTop < r) {
            val dx = r - dLeft - 0.5; val dy = r - dTop - 0.5
            cov = minOf(cov, cornerCoverage(sqrt(dx * dx + dy * dy), rd))
        }
        if (dRight < r && dTop < r) {
            val dx = r - dRight - 0.5; val dy = r - dTop - 0.5
            cov = minOf(cov, cornerCoverage(sqrt(dx * dx + dy * dy), rd))
        }
        if (dLeft < r && dBottom < r) {
            val dx = r - dLeft - 0.5; val dy = r - dBottom - 0.5
            cov = minOf(cov, cornerCoverage(sqrt(dx * dx + dy * dy), rd))
        }
        if (dRight < r && dBottom < r) {
            val dx = r - dRight - 0.5; val dy = r - dBottom - 0.5
            cov = minOf(cov, cornerCoverage(sqrt(dx * dx + dy * dy), rd))
        }
        return cov
    }
}
