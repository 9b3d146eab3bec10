package analytics

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import com.bralerix.application.AppInstance
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's usage reports, sent to Firebase Analytics: a page view goes out when the page ends,
 * with the time it was shown and the extras its screen adds.
 */
object Analytics {
    class AnalyticsExtra {
        val bundle = Bundle()

        fun put(key: String, value: String): AnalyticsExtra {
            bundle.putString(key, value)
            return this
        }

        fun build(): Bundle = bundle
    }

    /** The platform bit of Firebase Analytics in an event's platform mask. */
    private const val PLATFORM_FIREBASE = 2

    private val pageStarts = HashMap<String, Long>()

    @JvmStatic
    fun getInstance(): Analytics = this

    /** Sends the event [name] with [bundle] to each service named in the [platform] mask. */
    fun logEvent(name: String, bundle: Bundle, platform: Int) {
        if ((platform and PLATFORM_FIREBASE) == 0) return
        FirebaseAnalytics.getInstance(AppInstance.getInstance().context).logEvent(name, bundle)
    }

    /** Sends the event [name] with no parameters. */
    fun logEvent(name: String, platform: Int) = logEvent(name, Bundle(), platform)

    fun reportEvent(name: String, bundle: Bundle, platform: Int) = logEvent(name, bundle, platform)

    fun reportEvent(name: String, platform: Int) = logEvent(name, Bundle(), platform)

    /** Sends the event [name] with [params] (none when null) as its parameters. */
    fun reportEventWithParams(name: String, params: Map<String, String>?, platform: Int) =
        logEvent(name, Bundle().apply { params?.forEach { (key, value) -> putString(key, value) } }, platform)

    @JvmStatic
    fun newExtra() = AnalyticsExtra()

    @JvmStatic
    fun pageStart(pageName: String?) {
        if (pageName.isNullOrEmpty()) return
        pageStarts[pageName] = SystemClock.elapsedRealtime()
    }

    /** Sends the page view of [pageName], shown inside [activityPage]; a page never started sends nothing. */
    @JvmStatic
    fun pageEnd(context: Context?, activityPage: String, pageName: String?, extra: AnalyticsExtra) {
        val start = pageStarts.remove(pageName ?: return) ?: return
        extra.put("parent", activityPage)
            .put("duration", (SystemClock.elapsedRealtime() - start).toString())
        FirebaseAnalytics.getInstance(context ?: AppInstance.getInstance().context)
            .logEvent("page_$pageName", extra.bundle)
    }
}
