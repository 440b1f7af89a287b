/*
 * Fetches a JSON news list over HTTP on a daemon thread, maps it into display records, and lazily
 * turns each item's first image into a registered game texture. ensureLoaded must run first to
 * fill list, and it also prefetches bytes for the first five images. textureFor returns null until
 * fetchBytesAsync has stored an image's bytes, then decodes them once and caches the result. Each
 * image URL moves from pending to bytesCache to texCache, or into dead, which is never retried.
 */
package me.valdator.cubenethud.client.news

import com.google.gson.Gson
import com.mojang.blaze3d.platform.NativeImage
import java.io.ByteArrayInputStream
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread
import me.valdator.cubenethud.ValdaTorHud
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.texture.DynamicTexture
import net.minecraft.resources.ResourceLocation
import org.slf4j.LoggerFactory

/**
 * Загрузка списка новостей и их картинок.
 * Всё ленивое и в фоновых потоках: есть список — можно грузить картинки.
 */
object NewsApi {
    /**
     * A JVM system property named cubenethud.newsUrl overrides the default endpoint.
     */
    val API_URL: String = System.getProperty("cubenethud.newsUrl", "https://api.newsfeed.example/api/v1/news")

    private val LOGGER = LoggerFactory.getLogger("cubenethud-news")

    data class News(val id: Int, val title: String, val summary: String, val imageUrl: String?, val date: String)

    /**
     * These flags are written by the background thread and read by callers, hence volatile; list
     * stays null after a failure.
     */
    @Volatile var list: List<News>? = null; private set
    @Volatile var loading = false; private set
    @Volatile var failed = false; private set

    private val pending = ConcurrentHashMap.newKeySet<String>()        // URL в полёте
    private val bytesCache = ConcurrentHashMap<String, ByteArray>()    // сырые байты по URL
    private val texCache = ConcurrentHashMap<String, Tex>()             // готовые текстуры
    private val dead = ConcurrentHashMap.newKeySet<String>()            // не грузилось — больше не пробуем

    data class Tex(val rl: ResourceLocation, val w: Int, val h: Int)

    /** Запросить список новостей и первые 5 картинок — ленивая инициализация, с повторяющимися попытками. */
    fun ensureLoaded() {
        // A fetch starts only while list is null and none is running, so after a failure the next
        // call tries again.
        if (list == null && !loading) {
            loading = true; failed = false
            thread(isDaemon = true, name = "cubenethud-news") {
                try {
                    val client: HttpClient = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(8)).build()
                    val req = HttpRequest.newBuilder(URI(API_URL))
                        .timeout(Duration.ofSeconds(10))
                        .header("User-Agent", "ValdaTorHud/1.0")
                        .header("Accept", "application/json")
                        .GET().build()
                    val res = client.send(req, HttpResponse.BodyHandlers.ofString())
                    if (res.statusCode() != 200) throw IllegalStateException("HTTP ${res.statusCode()}")
                    // Gson yields null for a literal null body, so the assertion throws, which the
                    // catch turns into failed = true.
                    val dto = Gson().fromJson(res.body(), Array<DtoNews>::class.java)!!
                    // Entries without an id are dropped, a missing or empty title becomes a
                    // numbered placeholder, and only the first image URL is kept.
                    list = dto.mapNotNull { it.id?.let { id ->
                        News(
                            id = id,
                            title = it.title.orEmpty().ifEmpty { "Новость #$id" },
                            summary = it.summary.orEmpty(),
                            imageUrl = it.images?.firstOrNull(),
                            date = fmtDate(it.created_at)
                        )
                    } }
                    LOGGER.info("News loaded: {}", list?.size)
                    // первые 5 картинок — заранее, в фоне
                    list?.take(5)?.forEach { fetchBytesAsync(it.imageUrl) }
                } catch (e: Exception) {
                    LOGGER.warn("News API fetch failed: {}", e.toString())
                    failed = true
                } finally {
                    loading = false
                }
            }
        }
    }

    /**
     * Returns an empty string for null, input shorter than ten characters, or a date part that
     * does not split into exactly three pieces; the digits themselves are not checked.
     */
    private fun fmtDate(iso: String?): String {
        // "2025-12-23T..." -> "23.12.2025"
        if (iso == null || iso.length < 10) return ""
        val d = iso.substring(0, 10).split("-")
        return if (d.size != 3) "" else "${d[2]}.${d[1]}.${d[0]}"
    }

    /**
     * Property names match the JSON keys literally, including created_at, and all are nullable
     * because absent keys arrive as null.
     */
    data class DtoNews(
        val id: Int?,
        val title: String?,
        val summary: String?,
        val images: List<String>?,
        val created_at: String?
    )

    /** Получить (и если ещё нет — запустить загрузку) текстуру новости, либо null до загрузки. */
    fun textureFor(news: News): Tex? {
        val url = news.imageUrl ?: return null
        /**
         * Checks run from cheapest to costliest: known failure, finished texture, downloaded
         * bytes, and only then a new download.
         */
        if (url in dead) return null
        texCache[url]?.let { return it }
        val bytes = bytesCache[url] ?: run {
            fetchBytesAsync(url); return null
        }
        // байты уже есть — создаём текстуру
        return try {
            val img = NativeImage.read(ByteArrayInputStream(bytes))
            // The texture name is built from the news id, while caching is keyed by URL.
            val rl = ResourceLocation.fromNamespaceAndPath(ValdaTorHud.MODID, "news/${news.id}")
            Minecraft.getInstance().textureManager.register(rl, DynamicTexture(img))
            Tex(rl, img.width, img.height).also { texCache[url] = it }
        } catch (e: Exception) {
            LOGGER.warn("News image decode failed: {}", e.toString())
            // A decode failure discards the bytes and marks the URL dead so later calls do not
            // decode it again.
            bytesCache.remove(url); pending.remove(url); dead.add(url); null
        }
    }

    private fun fetchBytesAsync(url: String?) {
        if (url == null || url in dead || bytesCache.containsKey(url)) return
        // The set's add returns false when the URL is already in flight; pending is not cleared on
        // success, but the bytesCache check above already blocks a refetch.
        if (!pending.add(url)) return // уже в полёте — не дублировать
        thread(isDaemon = true, name = "cubenethud-news-img") {
            try {
                val client: HttpClient = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(8)).build()
                val req = HttpRequest.newBuilder(URI(url))
                    .timeout(Duration.ofSeconds(15))
                    .header("User-Agent", "ValdaTorHud/1.0")
                    .GET().build()
                val res = client.send(req, HttpResponse.BodyHandlers.ofByteArray())
                if (res.statusCode() != 200) throw IllegalStateException("HTTP ${res.statusCode()}")
                // Only raw bytes are stored here; decoding and texture registration happen later
                // in textureFor on the caller's thread.
                bytesCache[url] = res.body()
            } catch (e: Exception) {
                LOGGER.warn("News image download failed: {}", e.toString())
                // A failed download marks the URL dead, so textureFor returns null for it from
                // then on.
                pending.remove(url); dead.add(url)
            }
        }
    }
}
