// Stand-in for the app's content server (the lists of themes, fonts, stickers, wallpapers, widgets,
// DIY resources ..., their images and zips, the weather and the time), which can't be had here: a
// small HTTP server on this machine that answers the app's calls from the data files in
// stubs/contentserver/data, computing each answer from the request's parameters. The same answers
// are served over HTTPS too (with a certificate made at start), for the links the app takes only
// as https (icons); "{tls}" in a data file stands for that base URL.
package contentserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager

class ContentServer(private val dataDir: File = File("stubs/contentserver/data")) {
    private var server: HttpServer? = null
    private var tlsServer: HttpsServer? = null
    private val keyStore: KeyStore by lazy { selfSignedKeyStore() }

    /** The base URL that the app's setting `app.server.url` takes, e.g. http://127.0.0.1:8080/. */
    val baseUrl: String
        get() = "http://127.0.0.1:${server!!.address.port}/"

    /** The base URL of the same server over HTTPS (on a port of its own). */
    val tlsBaseUrl: String
        get() = "https://127.0.0.1:${tlsServer!!.address.port}/"

    /**
     * A TLS context that trusts this server's certificate (and no other), for the clients that
     * fetch from it.
     */
    val clientTls: SSLContext by lazy {
        val certificate = keyStore.getCertificate(ALIAS)
        val trust = object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) = Unit

            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
                if (chain.firstOrNull() != certificate) throw CertificateException("not the content server")
            }

            override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf(certificate as X509Certificate)
        }
        SSLContext.getInstance("TLS").apply { init(null, arrayOf(trust), null) }
    }

    /** Starts on [port] (0: a free one), and over HTTPS on a free port; returns the base URL. */
    fun start(port: Int = 0): String {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        val https = HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        https.httpsConfigurator = HttpsConfigurator(serverTls())
        for (each in listOf(http, https)) {
            each.createContext("/") { exchange ->
                exchange.use {
                    try {
                        route(it)
                    } catch (e: Exception) {
                        reply(it, 500, "text/plain", (e.message ?: "error").toByteArray())
                    }
                }
            }
            each.start()
        }
        server = http
        tlsServer = https
        return baseUrl
    }

    fun stop() {
        server?.stop(0)
        tlsServer?.stop(0)
        server = null
        tlsServer = null
    }

    private fun serverTls(): SSLContext {
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, PASSWORD) }
        return SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
    }

    /** A key pair and a certificate for 127.0.0.1, made by the JDK's keytool. */
    private fun selfSignedKeyStore(): KeyStore {
        val file = File.createTempFile("contentserver", ".p12").apply { delete(); deleteOnExit() }
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val pass = String(PASSWORD)
        val process = ProcessBuilder(
            keytool, "-genkeypair", "-alias", ALIAS, "-keyalg", "RSA", "-keysize", "2048",
            "-validity", "3650", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
            "-keystore", file.path, "-storetype", "PKCS12", "-storepass", pass, "-keypass", pass
        ).redirectErrorStream(true).start()
        val output = process.inputStream.readBytes().toString(Charsets.UTF_8)
        check(process.waitFor() == 0) { "keytool failed: $output" }
        return KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, PASSWORD) } }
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
        reply(exchange, 200, "application/json; charset=utf-8",
            body.replace("{base}", baseUrl).replace("{tls}", tlsBaseUrl).toByteArray())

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

private const val ALIAS = "server"

// The password of the throwaway key store (a temp file that lives for one run).
private val PASSWORD = "contentserver".toCharArray()

/** Runs the server alone: `ContentServerKt [port]` (default 8080). */
fun main(args: Array<String>) {
    val url = ContentServer().start(args.firstOrNull()?.toInt() ?: 8080)
    println("Content server at $url")
    Thread.currentThread().join()
}
