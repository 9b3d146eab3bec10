/*
 * Decides whether the rate prompt may appear, and reports the prompt's analytics events under
 * "star_popup". A prompt is allowed only when three things hold: neither the "rate_popup" key nor
 * the "rate_activity_show_count" key is present, the remote value "scorepopup_config" is exactly
 * "1", and "rate_sp_key_shown" is not on. The dialog turns that last key on in its onStart.
 * Callers with a FragmentActivity use the dialog entry, and callers with only a Context use the
 * activity entry.
 */
package com.bralerix.app.main.mine.rate

import android.content.Context
import androidx.fragment.app.FragmentActivity
import config.RemoteConfig
import app.config.hasSp
import app.config.isSpOn
import app.track.ins.TrackReporter
import com.bralerix.app.track.TrackSpec

object RatePopupManager {

    private fun isRateAlreadyHandled(context: Context): Boolean {
        return context.hasSp("rate_popup") || context.hasSp("rate_activity_show_count")
    }

    private fun shouldShowRate(context: Context): Boolean {
        return !isRateAlreadyHandled(context) &&
                RemoteConfig.getInstance().getString("scorepopup_config") == "1" &&
                !context.isSpOn("rate_sp_key_shown")
    }

    fun trackPopupShown() {
        TrackReporter.report("star_popup", "show", TrackSpec())
    }

    /**
     * The star count is sent as a string under "cnt".
     */
    fun trackStarClick(star: Int) {
        val trackSpec = TrackSpec()
        trackSpec.putExtra("cnt", "$star")
        TrackReporter.report("star_popup", "step1_click", trackSpec)
    }

    fun trackCommentSubmit(star: Int, comment: String?) {
        val trackSpec = TrackSpec()
        trackSpec.putExtra("cnt", "$star")
        // The "comment" extra is left out when the text is null or empty.
        if (!comment.isNullOrEmpty()) {
            trackSpec.putExtra("comment", comment)
        }
        TrackReporter.report("star_popup", "step2_click", trackSpec)
    }

    fun showRateActivityIfNeeded(context: Context) {
        if (shouldShowRate(context)) {
            RateUsActivity.start(context)
        }
    }

    fun showRateDialogIfNeeded(activity: FragmentActivity) {
        if (shouldShowRate(activity)) {
            RateUsDialogFragment.show(activity)
        }
    }
}
