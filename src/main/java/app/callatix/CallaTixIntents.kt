/*
 * Builds the CallaTixActivity intent with a page name attached and starts it through
 * startActivitySafely.
 */
package app.callatix

import android.content.Context
import android.content.Intent
import app.extension.putPageName
import app.extension.startActivitySafely
import com.quaberia.diy.ins.activity.CallaTixActivity
import com.quaberia.diy.ins.repository.CallaTixRepository

object CallaTixIntents {

    fun openCallaTixPage(context: Context, pageName: String) {
        // The intent is built before startActivitySafely is called, so the repository is cleared
        // even if the launch does not go through.
        context.startActivitySafely(createIntent(context, pageName))
    }

    @JvmStatic
    fun createIntent(context: Context, pageName: String): Intent {
        // Every call clears CallaTixRepository, even if the returned intent is never started.
        CallaTixRepository.clear()
        return Intent(context, CallaTixActivity::class.java).apply {
            putPageName(pageName)
        }
    }
}
