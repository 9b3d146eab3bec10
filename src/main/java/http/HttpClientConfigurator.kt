package http

import network.HttpClientProvider
import okhttp3.OkHttpClient

/** Makes a client built for one task share the app client's connections and threads. */
object HttpClientConfigurator {
    @JvmStatic
    fun configure(builder: OkHttpClient.Builder) {
        val shared = HttpClientProvider.okHttpClient()
        builder.connectionPool(shared.connectionPool).dispatcher(shared.dispatcher)
    }
}
