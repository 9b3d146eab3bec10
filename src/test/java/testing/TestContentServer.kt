package testing

import app.network.RetrofitClient
import contentserver.ContentServer
import javax.net.ssl.HttpsURLConnection
import network.HttpClientProvider
import network.ServerConfig

/**
 * The content server of stubs/, started once per test run on a free port; the app's setting is
 * pointed at it, and the app's Retrofit client, made when the application started, is made again.
 */
object TestContentServer {
    private val server by lazy { ContentServer().apply { start(0) } }

    fun start(): String {
        val url = server.baseUrl
        System.setProperty(ServerConfig.PROPERTY, url)
        RetrofitClient.init(HttpClientProvider.okHttpClient(), url)
        // Images fetched over HTTPS (Glide's URL connections) trust the server's own certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(server.clientTls.socketFactory)
        return url
    }
}
