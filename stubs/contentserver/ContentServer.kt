// Stand-in for the app's content server (the lists of themes, fonts, stickers, wallpapers, widgets,
// DIY resources ..., their images and zips, the weather and the time), which can't be had here: a
// small HTTP server on this machine that answers the app's calls from the data files in
// stubs/contentserver/data, computing each answer from the request's parameters.
package contentserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class ContentServer(private val dataDir: File = File("stubs/contentserver/data")) {
    private var server: HttpServer? = null

    /** The base URL that the app's setting `app.server.url` takes, e.g. http://127.0.0.1:8080/. */
    val baseUrl: String
        get() = "http://127.0.0.1:${server!!.address.port}/"

    /** Starts on [port] (0: a free one) and returns the base URL. */
    fun start(port: Int = 0): String {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { exchange ->
            exchange.use {
                try {
                    route(it)
                } catch (e: Exception) {
                    reply(it, 500, "text/plain", (e.message ?: "error").toByteArray())
                }
            }
        }
        http.start()
        server = http
        return baseUrl
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun route(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = parseQuery(exchange.requestURI.rawQuery)
        when {
            path.startsWith("/files/") -> serveFile(exchange, path.removePrefix("/files/"))
            path == "/api/timezone/Etc/UTC" -> json(exchange, Time.now())
            else -> {
                val body = if (exchange.requestMethod == "POST") exchange.requestBody.readBytes().toString(Charsets.UTF_8) else null
                val answer = Api.answer(dataDir, path, query, body)
                if (answer == null) reply(exchange, 404, "text/plain", "not found".toByteArray()) else json(exchange, answer)
            }
        }
    }

    private fun serveFile(exchange: HttpExchange, name: String) {
        val file = File(dataDir, "files/$name").canonicalFile
        if (!file.path.startsWith(File(dataDir, "files").canonicalPath) || !file.isFile) {
            reply(exchange, 404, "text/plain", "not found".toByteArray())
            return
        }
        val type = when (file.extension) {
            "png" -> "image/png"
            "jpg", "jpeg" -> "image/jpeg"
            "zip" -> "application/zip"
            "ttf" -> "font/ttf"
            "json" -> "application/json"
            else -> "application/octet-stream"
        }
        reply(exchange, 200, type, file.readBytes())
    }

    private fun json(exchange: HttpExchange, body: String) =
        reply(exchange, 200, "application/json; charset=utf-8", body.replace("{base}", baseUrl).toByteArray())

    private fun reply(exchange: HttpExchange, code: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val key = it.substringBefore('=')
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
}

/** Runs the server alone: `ContentServerKt [port]` (default 8080). */
fun main(args: Array<String>) {
    val url = ContentServer().start(args.firstOrNull()?.toInt() ?: 8080)
    println("Content server at $url")
    Thread.currentThread().join()
}
