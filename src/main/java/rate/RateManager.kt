package rate

import android.content.Context
import com.bralerix.app.main.mine.rate.RateUsActivity

/**
 * Asks the user to rate the app: the rate dialog, hosted on a screen of its own so that any
 * context can ask for it.
 */
class RateManager private constructor() {

    fun showRate(context: Context) {
        RateUsActivity.start(context)
    }

    companion object {
        private val instance = RateManager()

        @JvmStatic
        fun getInstance(): RateManager = instance
    }
}
