package me.valdator.cubenethud.client.news

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The news API as the tests serve it on 127.0.0.1, with `cubenethud.newsUrl` pointed at its list.
 * [respond] gives the status and body for each request's path.
 */
class NewsFeed(val respond: (String) -> Pair<Int, ByteArray>) {
    val requests = ConcurrentHashMap<String, AtomicInteger>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val base = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            requests.computeIfAbsent(path) { AtomicInteger() }.incrementAndGet()
            val (status, body) = respond(path)
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty("cubenethud.newsUrl", "$base/api/v1/news")
    }
}
