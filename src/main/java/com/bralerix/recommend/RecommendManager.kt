/*
 * Keeps process-wide state for a recommendation page: a LiveData of one-shot Event flags, a
 * pending flag, and a launcher for that page. Updates use postValue, so they may come from any
 * thread and reach observers later on the main thread.
 */
package com.bralerix.recommend

import android.content.Context
import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.application.IMEApplication

import app.util.Event

object RecommendManager {
    private val mutableState = MutableLiveData<Event<Boolean>>()

    val state: LiveData<Event<Boolean>> = mutableState

    var isPending = false

    fun markShown() {
        mutableState.postValue(Event(true))
    }

    fun reset() {
        isPending = false
        mutableState.postValue(Event(false))
    }

    fun openRecommendPage(context: Context) {
        // Clears the pending flag before the checks, so a skipped launch still counts as handled.
        isPending = false
        if (Subscribe2.isSubscribed()) return

        val componentName = IMEApplication.getInstance().lastPausedActivityComponentName
        // Skips the launch when the last paused activity was RecommendActivity itself.
        if (componentName?.className == RecommendActivity::class.java.name) return

        val intent = RecommendActivity.createIntent(context, type = "rs_apply_page")
        // A new-task flag lets a context that is not an Activity start the page.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}
