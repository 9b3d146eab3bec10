package app.network

import android.text.TextUtils
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds one shared Retrofit instance and a service cache; both stay null until init is called.
 */
object RetrofitClient {

    var retrofit: Retrofit? = null
        private set
    var serviceCache: MutableMap<String, Any>? = null
        private set

    /**
     * Each call rebuilds retrofit and replaces serviceCache with an empty map, which drops earlier
     * entries.
     */
    fun init(okHttpClient: OkHttpClient, baseUrl: String) {
        if (TextUtils.isEmpty(baseUrl)) {
            throw RuntimeException("baseUrl为空")
        }
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        serviceCache = HashMap()
    }
}
