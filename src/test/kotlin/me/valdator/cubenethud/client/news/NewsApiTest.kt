/*
 * Checks the news block on the title screen and the NewsApi that feeds it, against a NewsFeed
 * created once for the class. The list holds a full item, one without id, one with an empty title
 * and a bare year, and one whose image answers with bytes that aren't an image. Only /img/1.png
 * returns a real 40×20 PNG. Each test opens the title screen and waits for NewsApi.list before
 * checking parsing, the drawn card, paging and textures.
 */
package me.valdator.cubenethud.client.news

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import me.valdator.cubenethud.Host
import me.valdator.cubenethud.Host.mc
import net.minecraft.Util
import net.minecraft.client.gui.screens.TitleScreen
import net.minecraft.resources.ResourceLocation
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class NewsApiTest {
    companion object {
        /**
         * A blank 40×20 ARGB image encoded as PNG, the only body the feed serves that decodes.
         */
        private val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB), "png", it) }.toByteArray()
        private const val SUMMARY = "Мы добавили новые моды, переработали автоматизацию и исправили ошибки, " +
            "о которых вы писали нам весь прошлый месяц, а ещё открыли новый мир"
        /**
         * The responder reads feed.base at request time, when feed is already built, so the image
         * URLs carry the real port.
         */
        val feed: NewsFeed = NewsFeed { path ->
            when (path) {
                "/api/v1/news" -> 200 to """[
                    {"id": 1, "title": "Обновление 1.2", "summary": "$SUMMARY", "images": ["${feed.base}/img/1.png"], "created_at": "2025-12-23T10:00:00Z"},
                    {"title": "Без id", "summary": "x"},
                    {"id": 2, "title": "", "summary": "Вторая", "created_at": "2025"},
                    {"id": 3, "summary": "Третья", "images": ["${feed.base}/img/3.png"]}
                ]""".toByteArray()
                "/img/1.png" -> 200 to png
                else -> 200 to "not an image".toByteArray()
            }
        }
    }

    @BeforeEach
    fun open() {
        Host.mod
        mc.setScreen(TitleScreen())
        // NewsApi.list is shared state, so each test waits for it rather than for a given screen
        // text.
        Host.waitUntil { NewsApi.list != null }
    }

    @Test
    fun `shows the news, browses them with wrap-around and opens the item's page`() {
        Host.waitUntil { "23.12.2025" in Host.texts() }
        val texts = Host.texts()
        // The summary is drawn as wrapped lines between the title and the read-more link. Exactly
        // three are expected, and their joined text is a prefix of the summary, so the rest is
        // cut.
        val summary = texts.subList(texts.indexOf("Обновление 1.2") + 1, texts.indexOf("ЧИТАТЬ ПОЛНОСТЬЮ >"))
        assertEquals(3, summary.size)
        assertTrue(SUMMARY.startsWith(summary.joinToString(" ")))
        // Paging wraps: > moves from item 1 to 2, then < goes back to 1 and a second < wraps to 3.
        Host.click(">")
        assertTrue("Новость #2" in Host.texts())
        val frame = Host.frame()
        // Item 2 has no image, so the logo is drawn instead of a loading text. Its date "2025"
        // gives no date line.
        assertFalse(frame.texts.any { it.text == "Загрузка..." || it.text.matches(Regex("\\d\\d\\.\\d\\d\\.\\d{4}")) })
        assertTrue(ResourceLocation.fromNamespaceAndPath("cubenethud", "textures/gui/logo.png") in frame.blits)
        Host.click("<")
        Host.click("<")
        assertTrue("Новость #3" in Host.texts())
        Host.click("ЧИТАТЬ ПОЛНОСТЬЮ >")
        assertEquals("https://news.example/news/3", Util.getPlatform().opened.last())
    }

    @Test
    fun `the list drops entries without id, names untitled ones and formats the date`() {
        // The entry without id is dropped. An empty or missing title becomes Новость # plus the
        // id, a missing image gives null, and only a full timestamp gives a date, as
        // day.month.year.
        assertEquals(listOf(
            NewsApi.News(1, "Обновление 1.2", SUMMARY, "${feed.base}/img/1.png", "23.12.2025"),
            NewsApi.News(2, "Новость #2", "Вторая", null, ""),
            NewsApi.News(3, "Новость #3", "Третья", "${feed.base}/img/3.png", ""),
        ), NewsApi.list)
        Host.waitUntil { feed.requests["/img/1.png"] != null }
    }

    @Test
    fun `an image is registered as a texture and drawn, one that can't be decoded is not tried again`() {
        val rl = ResourceLocation.fromNamespaceAndPath("cubenethud", "news/1")
        // Item 1's image is registered under cubenethud:news/1, keyed by id, and Tex keeps the
        // decoded width and height.
        Host.waitUntil { rl in Host.frame().blits }
        assertEquals(40, mc.textureManager.getTexture(rl).pixels.width)
        assertEquals(NewsApi.Tex(rl, 40, 20), NewsApi.textureFor(NewsApi.list!![0]))

        // Index 2 is item 3, because the entry without id was dropped. Its bytes fail to decode,
        // textureFor keeps giving null for half a second, and the feed sees a single request, so
        // the failure is not retried.
        val broken = NewsApi.list!![2]
        Host.waitUntil { feed.requests["/img/3.png"] != null }
        repeat(5) {
            Thread.sleep(100)
            assertNull(NewsApi.textureFor(broken))
        }
        assertEquals(1, feed.requests["/img/3.png"]!!.get())
    }
}
