/*
 * Keeps one reward configuration cached in LiveData, loads it from RewardConfigRepository, and
 * uses it to start PartnerWebPageActivity for a result with the configured link and duration. The
 * launch intent is tagged as a reward-timeout request. Callers need fetchRewardConfig to finish
 * first, or the other methods see no config.
 */
package com.bralerix.appluck

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralerix.app.track.TrackSpec
import com.bralerix.appluck.data.AppLuckRewardTimeoutConfig

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

import app.repository.RewardConfigRepository

object AppluckRewardManager {
    private val rewardConfigData = MutableLiveData<AppLuckRewardTimeoutConfig?>()
    val rewardConfig: LiveData<AppLuckRewardTimeoutConfig?> = rewardConfigData

    suspend fun fetchRewardConfig(isForce: Boolean = false) {
        // A null cache triggers a load and isForce reloads anyway; a fetched null is stored too,
        // so the next unforced call fetches again.
        if (isForce || rewardConfigData.value == null) {
            val data = RewardConfigRepository.fetchConfig()
            rewardConfigData.value = data
        }
    }

    fun launchRewardPage(
        context: Activity,
        requestLauncher: ActivityResultLauncher<Intent>,
        oid: String,
        trackSpec: TrackSpec
    ) {
        // Without a config or link nothing is launched and no enter event is tracked.
        val config = rewardConfigData.value ?: return
        val url = config.link ?: return
        val intent = PartnerWebPageActivity.createIntent(
            context,
            context.getString(R.string.web_title_appluck),
            url,
            config.duration,
            oid = oid
        )
        intent.putExtra(
            PartnerWebPageActivity.EXTRA_REQUEST,
            PartnerWebPageActivity.REQUEST_REWARD_TIMEOUT
        )
        requestLauncher.launch(intent)
        AppluckTracker.trackEnter(trackSpec)
    }

    /**
     * Without a config this returns 0 and isRewardEnabled returns false.
     */
    fun getRewardTimeout(): Long {
        return rewardConfigData.value?.timeout ?: 0L
    }

    fun isRewardEnabled (): Boolean {
        return rewardConfigData.value?.enable == true
    }
}
