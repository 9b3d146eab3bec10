/*
 * Asks AdSceneManager to show ad oid with its own listener; when that listener reports the ad
 * loaded, the ad is placed into the given ViewGroup and the caller's listener is told it was
 * shown. The activity, view group and caller listener are held weakly and re-read when the
 * callback fires.
 */
package app.ads4

import ad.mediation.AdSceneManager
import adlistener.AdListener
import valtara.util.AdLogger
import valtara.util.isActivityGone
import android.app.Activity
import android.view.ViewGroup
import java.lang.ref.WeakReference

/**
 * 加载广告，加载成功后展示在viewGroup中
 */
class BannerController(
    private val oid: String,
    activity: Activity,
    viewGroup: ViewGroup,
    listener: AdListener?,
) {
    /**
     * Weak references keep this controller from holding the activity, view or listener alive; a
     * null listener just makes get() return null.
     */
    private val activityRef = WeakReference<Activity>(activity)
    private val viewGroupRef = WeakReference<ViewGroup>(viewGroup)
    private val listenerRef = WeakReference<AdListener>(listener)

    /**
     * @param showAfterLoad 加载成功并展示后，是否再次调用showAd
     */
    fun start(showAfterLoad: Boolean) {
        // Nothing is requested once the activity has been collected.
        val activity = activityRef.get()
        if (activity == null) {
            return
        }
        if (activity.isActivityGone()) {
            AdLogger.error { "$oid , start(), activity is finishing" }
            return
        }
        // Inside this callback, oid means the callback's parameter, which shadows the controller's
        // oid field.
        val listener = object : AdListener {
            override fun onAdLoaded(oid: String) {
                super.onAdLoaded(oid)

                val viewGroup = viewGroupRef.get()
                if (viewGroup == null) {
                    return
                }
                // A view group that is not attached to a window gets no ad.
                if (!viewGroup.isAttachedToWindow) {
                    AdLogger.info { "------------ $oid loaded, view inactive --------------" }
                    return
                }
                val ac = activityRef.get()
                if (ac.isActivityGone()) {
                    AdLogger.error { "------------ $oid loaded, show , activity is finish--------------" }
                    return
                }
                AdLogger.info { "------------ $oid loaded, show --------------" }

                ac ?: return
                val lis = this@BannerController.listenerRef.get()
                val list = showAfterLoad
                // If the caller's listener is gone or was null, showAdInView receives null and
                // onAdShown is skipped.
                val ad = AdSceneManager.showAdInView(viewGroup, oid, lis)
                lis?.onAdShown(ad)
                // With showAfterLoad set, showAd runs again for the activity, this time without a
                // listener.
                if (list) {
                    AdSceneManager.showAd(ac, oid)
                }
            }
        }
        AdSceneManager.showAd(activity, oid, listener)
    }
}
