/*
 * Reports whether the active network is connected. A missing network, or any exception from the
 * lookup, counts as offline.
 */
package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

class NetworkUtils {
    companion object {
        fun isNetworkConnected(context: Context): Boolean {
            val connectivityManager: ConnectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val networkInfo: NetworkInfo? = try {
                connectivityManager.activeNetworkInfo
            } catch (e: Exception) {
                null
            }

            // A network that exists but is still connecting counts as not connected.
            return networkInfo != null && networkInfo.isConnected
        }
    }
}
