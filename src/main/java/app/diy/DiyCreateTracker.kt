package app.diy

import app.analytics.SingularReporter

/** Reports that a DIY keyboard theme was made and saved. */
object DiyCreateTracker {
    fun reportCreateTheme() {
        SingularReporter.trackEvent("diytheme_create")
    }
}
