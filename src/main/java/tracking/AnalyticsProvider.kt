package tracking

import com.bralerix.application.AppInstance
import com.google.firebase.analytics.FirebaseAnalytics

/** Hands out the Firebase Analytics client that screens report their current name to. */
class AnalyticsProvider private constructor() {
    fun getAnalytics(): FirebaseAnalytics = FirebaseAnalytics.getInstance(AppInstance.getInstance().context)

    companion object {
        private val instance = AnalyticsProvider()

        @JvmStatic
        fun getInstance(): AnalyticsProvider = instance
    }
}
