package app.data.source

import api.KaomojiApi
import app.network.RetrofitClient

/**
 * The content server's API for the data source, made from the app's Retrofit client (set up by
 * RetrofitClient.init at start-up) and kept in the client's service cache.
 */
object ApiServiceLazy {
    val instance: KaomojiApi
        get() {
            val name = KaomojiApi::class.java.name
            val cached = RetrofitClient.serviceCache?.get(name) as? KaomojiApi
            if (cached != null) {
                return cached
            }
            return RetrofitClient.retrofit!!.create(KaomojiApi::class.java).also { RetrofitClient.serviceCache?.put(name, it) }
        }
}
