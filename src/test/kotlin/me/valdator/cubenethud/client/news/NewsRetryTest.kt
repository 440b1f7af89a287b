/*
 * Checks that a failed news load is not kept. The feed holds each request until the latch is
 * released, then answers a 500, a JSON object and an empty array, in turn. The first opening shows
 * loading and then unavailable. The object reads as unavailable too. The empty list shows its
 * placeholder, and its arrows open no page.
 */
package me.valdator.cubenethud.client.news

import java.util.concurrent.CountDownLatch
import me.valdator.cubenethud.Host
import me.valdator.cubenethud.Host.mc
import net.minecraft.Util
import net.minecraft.client.gui.screens.TitleScreen
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class NewsRetryTest {
    private val release = CountDownLatch(1)
    private val answers = ArrayDeque(listOf(500 to "", 200 to "{}", 200 to "[]"))
    private val feed = NewsFeed { release.await(); answers.removeFirst().let { it.first to it.second.toByteArray() } }

    private fun openAndShow(text: String) {
        mc.setScreen(TitleScreen())
        Host.waitUntil { text in Host.texts() }
    }

    @Test
    fun `a failed load shows the news unavailable and the next opening tries again`() {
        Host.mod
        openAndShow("Загрузка новостей...")
        release.countDown()
        Host.waitUntil { "Новости недоступны" in Host.texts() }
        openAndShow("Новости недоступны")
        openAndShow("Пока пусто")
        Host.click(">")
        Host.click("<")
        assertTrue("Пока пусто" in Host.texts() && Util.getPlatform().opened.isEmpty())
        // Three list requests, one per opening.
        assertTrue(feed.requests["/api/v1/news"]!!.get() == 3)
    }
}
