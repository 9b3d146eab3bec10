package app.repository

import com.bralerix.appluck.data.AppLuckRewardTimeoutConfig
import com.google.gson.Gson
import config.RemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The partner reward page's settings (on/off, page link, how long the user stays, how long a
 * rewarded ad may take before the page is offered), from the `appluck_reward_config` remote
 * config value.
 */
object RewardConfigRepository {

    /** Null when the value is blank or can't be read. */
    suspend fun fetchConfig(): AppLuckRewardTimeoutConfig? = withContext(Dispatchers.IO) {
        val raw = RemoteConfig.getInstance().getString("appluck_reward_config")
        if (raw.isNullOrEmpty()) return@withContext null
        try {
            Gson().fromJson(raw, AppLuckRewardTimeoutConfig::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
