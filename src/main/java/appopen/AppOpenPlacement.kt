package appopen

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.bralerix.app.ad.ConfiguredInterstitialAd

/**
 * The app-open ad (position "app_open", an AdMob app-open unit shown by AppOpenAdWrapper). Each
 * application registers one for its activities: when the app comes back to the front (an activity
 * starts while none was started, after the app had gone to the back), the ready ad is shown over
 * that activity, as often as the position's RestrictGate rule allows (ConfiguredInterstitialAd),
 * and never over the splash, the app's launch screen, which shows its own ad. The ad is loaded on
 * each start of the app and after every show, so that it is ready the next time.
 */
class AppOpenPlacement : ConfiguredInterstitialAd("app_open"), Application.ActivityLifecycleCallbacks {
    private var startedActivities = 0
    private var wasInBackground = false

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ > 0) return
        if (wasInBackground && !isSplash(activity) && isReady()) {
            canShow(activity)
        }
        loadAd(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            wasInBackground = true
        }
    }

    private fun isSplash(activity: Activity): Boolean =
        activity.componentName == activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.component

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
