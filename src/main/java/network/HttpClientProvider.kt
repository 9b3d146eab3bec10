package network

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/** The app's shared OkHttp client, built on first use; its pool and dispatcher serve every request. */
object HttpClientProvider {
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    @JvmStatic
    fun okHttpClient(): OkHttpClient = client
}
