// Stand-in for the app's own backend (tests and start commands only): a small HTTP server on a free
// port of 127.0.0.1, holding its data in memory (BackendState) and computing each answer from the
// request. It serves only the endpoints the app's services call, and its images (images/..., plain
// placeholders); each area adds its routes in its own file and registers them below.
package backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import javax.imageio.ImageIO

class BackendServer : AutoCloseable {

    /** One request as the server got it. */
    class Call(
        val method: String,
        val path: String,
        val query: Map<String, String>,
        val headers: Map<String, String>,
        val cookies: Map<String, String>,
        val body: String,
    ) {
        fun json(): Map<String, Any?> = @Suppress("UNCHECKED_CAST") (jsonAdapter.fromJson(body) as Map<String, Any?>)
    }

    /** A web page the server answers with as it is (not as JSON). */
    class Page(val html: String)

    /** An answer: status, a JSON-able body (maps, lists, strings, numbers, booleans), a Page or PNG bytes, and headers. */
    class Reply(val status: Int, val body: Any? = null, val headers: Map<String, String> = emptyMap())

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val url: String get() = "http://127.0.0.1:${http.address.port}/"

    val state = BackendState(url)

    /** Routes by "METHOD path", the path without its leading slash, e.g. "GET api/v2/config". */
    val routes = mutableMapOf<String, (Call) -> Reply>()

    /** Every request served, in order. */
    val calls: MutableList<Call> = CopyOnWriteArrayList()

    init {
        configRoutes()
        accountRoutes()
        cartRoutes()
        storeRoutes()
        shoppingListRoutes()
        articleRoutes()
        myProductsRoutes()
        articleDetailRoutes()
        contentRoutes()
        cardRoutes()
        timeslotRoutes()
        checkoutRoutes()
        walletRoutes()
        velraLixRoutes()
        addressRoutes()
        ecomConfigRoutes()
        http.executor = Executors.newCachedThreadPool()
        http.createContext("/") { exchange -> exchange.use { serve(it) } }
    }

    fun start(): BackendServer = apply { http.start() }

    override fun close() = http.stop(0)

    private fun serve(exchange: HttpExchange) {
        val call = Call(
            method = exchange.requestMethod,
            path = exchange.requestURI.path.removePrefix("/"),
            query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                val (name, value) = (it.split('=', limit = 2) + "").take(2)
                URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
            },
            headers = exchange.requestHeaders.entries.associate { (name, values) -> name.lowercase() to values.joinToString(",") },
            cookies = exchange.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }.mapNotNull {
                it.trim().split('=', limit = 2).takeIf { pair -> pair.size == 2 }?.let { (name, value) -> name to value }
            }.toMap(),
            body = exchange.requestBody.readBytes().decodeToString(),
        )
        calls += call
        val route = routes["${call.method} ${call.path}"]
            ?: if (call.method == "GET" && call.path.startsWith("images/")) ({ Reply(200, placeholderImage) }) else null
        val reply = route?.invoke(call) ?: Reply(404, mapOf("errorMessage" to "No route ${call.method} ${call.path}"))
        reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        if (reply.body == null) {
            exchange.sendResponseHeaders(reply.status, -1)
        } else if (reply.body is ByteArray) {
            exchange.responseHeaders.add("Content-Type", "image/png")
            exchange.sendResponseHeaders(reply.status, reply.body.size.toLong())
            exchange.responseBody.write(reply.body)
        } else if (reply.body is Page) {
            val bytes = reply.body.html.toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        } else {
            val bytes = jsonAdapter.toJson(reply.body).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    companion object {
        val jsonAdapter = Moshi.Builder().build().adapter(Any::class.java)

        /** Every image the server holds (images/...): a plain grey square, as PNG. */
        val placeholderImage: ByteArray = ByteArrayOutputStream().also { out ->
            val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
            image.createGraphics().apply { color = Color.LIGHT_GRAY; fillRect(0, 0, 64, 64); dispose() }
            ImageIO.write(image, "png", out)
        }.toByteArray()
    }
}
