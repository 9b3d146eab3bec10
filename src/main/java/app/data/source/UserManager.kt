/*
 * Holds the Firebase Messaging token in memory. ensureUserToken starts a fetch only when no token
 * is held and Firebase isn't initializing. The token arrives later in the completion listener, so
 * getUserToken called right after may still return null.
 */
package app.data.source

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.provider.FirebaseInitProvider
import config.AppConfig

object UserManager {

    private var userToken: String? = null

    private fun fetchToken() {
        if (FirebaseInitProvider.isCurrentlyInitializing()) return
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            onTokenFetched(it)
        }
    }

    private fun onTokenFetched(task: Task<String>) {
        try {
            // A failed task leaves the held token as it was.
            if (task.isSuccessful) {
                userToken = task.result
            }
        } catch (e: Exception) {
        }
    }

    fun getUserToken(): String? = userToken.also {
        if (AppConfig.DEV) Log.i("UserManager", "UserManager: userToken = $it")
    }

    fun ensureUserToken() {
        if (getUserToken().isNullOrEmpty()) fetchToken()
    }

    fun setUserToken(token: String?) {
        userToken = token
    }
}
