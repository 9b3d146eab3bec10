/*
 * Queues feed ad requests by list position and serves them one at a time. enqueueAdRequest adds
 * positions to a FIFO queue and, when idle, moves the first one into loadingFeedAd. loadAd then
 * reuses a ready ad or starts a load with a callback that remembers the position. Each success
 * publishes the position and the cached ad on feedAdLoaded and advances the queue. A failure
 * leaves the model idle.
 */
package com.bralerix.app.common

import android.app.Activity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ads.cache.ViewAd
import com.bralerix.app.ad.BannerAd
import com.bralerix.app.ui.subscribe.Subscribe2
import adlistener.AdListener
import java.util.LinkedList

abstract class FeedAdViewModel : ViewModel() {

    /**
     * Positions waiting for an ad, in arrival order. Duplicates are dropped only against this
     * list, so the position currently loading can be queued again.
     */
    private val pendingFeedAdList = LinkedList<Int>()

    /**
     * Position currently being requested, or null when idle. A non-null value keeps
     * enqueueAdRequest from starting another request.
     */
    private val _loadingFeedAd = MutableLiveData<Int?>()
    val loadingFeedAd: LiveData<Int?> = _loadingFeedAd

    private val _feedAdLoaded = MutableLiveData<Pair<Int, ViewAd>>()
    val feedAdLoaded: LiveData<Pair<Int, ViewAd>> = _feedAdLoaded

    /**
     * Publishes only if getCachedAd returns an ad, but advances the queue either way, so a missing
     * cached ad just skips that position.
     */
    internal fun onAdLoaded(position: Int) {
        getFeedAd()?.getCachedAd()?.let {
            _feedAdLoaded.value = Pair(position, it)
        }
        handleAdRequest()
    }

    protected abstract fun getFeedAd(): BannerAd?

    fun enqueueAdRequest(position: Int) {
        if (Subscribe2.isSubscribed() || getFeedAd() == null) return
        if (!pendingFeedAdList.contains(position)) {
            pendingFeedAdList.offerLast(position)
        }
        // Example: enqueue 3, then 7 while 3 is loading. Loading becomes 3 and the queue holds
        // [7]. When 3 loads, feedAdLoaded gets (3, ad) and loading becomes 7.
        if (_loadingFeedAd.value == null && pendingFeedAdList.isNotEmpty()) {
            handleAdRequest()
        }
    }

    fun loadAd(activity: Activity, position: Int) {
        // Work is posted to the activity's main executor and skipped if the activity is finishing.
        // A ready ad goes straight to onAdLoaded without a new load.
        ContextCompat.getMainExecutor(activity).execute {
            if (activity.isFinishing) return@execute
            val ad = getFeedAd()
            if (ad?.isReady() == true) {
                onAdLoaded(position)
            } else {
                getFeedAd()?.loadAd(activity, AdLoadCallback(this, position))
            }
        }
    }

    private fun handleAdRequest() {
        // pollFirst yields null on an empty queue, which marks the model idle so the next enqueue
        // starts a request.
        _loadingFeedAd.value = pendingFeedAdList.pollFirst()
    }

    internal class AdLoadCallback(private val model: FeedAdViewModel, private val pos: Int) :
        AdListener {

        override fun onAdLoadError(oid: String, errorMsg: String) {
            super.onAdLoadError(oid, errorMsg)
            // Clears the loading position without polling, so queued positions wait until the next
            // enqueueAdRequest call.
            model._loadingFeedAd.value = null
        }

        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            model.onAdLoaded(pos)
        }

        override fun onAdShown(ad: ViewAd?) {
            super.onAdShown(ad)
        }

        override fun onAdClicked(oid: String) {
            super.onAdClicked(oid)
        }

        override fun onAdShown(oid: String) {
            super.onAdShown(oid)
        }

        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
        }

        override fun onRewardEarned(oid: String) {
            super.onRewardEarned(oid)
        }
    }
}
