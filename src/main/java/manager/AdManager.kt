package manager

import com.bralerix.app.ui.subscribe.Subscribe2

/**
 * Whether the app's pages show ads: a subscriber's pages show none.
 */
class AdManager private constructor() {

    fun isAdFree(): Boolean = Subscribe2.isSubscribed()

    companion object {
        private val INSTANCE = AdManager()

        @JvmStatic
        fun getInstance(): AdManager = INSTANCE
    }
}
