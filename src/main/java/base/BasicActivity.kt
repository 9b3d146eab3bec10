/*
 * Base activity that applies the default status bar when enabled, passes itself to
 * ActivityHelper.attach and initialises the app instance in onCreate. It also reports page
 * analytics: onStart sends pageStart and the current screen, and onStop sends pageEnd with an
 * extra built from pageItemId and buildExtraTracker, then clears the current screen. Besides this,
 * it tracks at most one dialog, dismissing the previous one before showing the next, and shows
 * short snackbars anchored to the first child of the decor view.
 */
package base

import analytics.Analytics
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.bralerix.application.AppInstance
import app.security.ActivityHelper
import app.security.StatusBarHelper
import tracking.AnalyticsProvider

abstract class BasicActivity : AppCompatActivity() {
    private val _tagName: String = this::class.java.simpleName
    open val tagName: String = _tagName

    /**
     * Returns the decor view's first child. It is null when there is no window or the decor view
     * has no children, and in that case both showSnackBar overloads return without showing
     * anything.
     */
    protected val rootLayout: View?
        get() =
            (this.window?.decorView as? ViewGroup)?.let {
                if (it.childCount == 0) null else it.getChildAt(0)
            }

    open val hasDefaultStatusBar: Boolean = true

    abstract fun getPageName(): String
    open val pageItemId: String = ""

    /**
     * Holds only the dialog passed to the latest showDialog call, so showDialog(null) just
     * dismisses the current one.
     */
    private var currentDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (hasDefaultStatusBar) {
            initStatusBar()
        }
        ActivityHelper.attach(this)
        AppInstance.getInstance().init(this.applicationContext)
    }

    protected open fun currentScreen(pageName: String) {
        AnalyticsProvider.getInstance().getAnalytics().setCurrentScreen(this@BasicActivity, pageName, null)
    }

    protected open fun initStatusBar() {
        StatusBarHelper.applyDefaultStatusBar(this)
    }

    override fun onStart() {
        super.onStart()
        if (!TextUtils.isEmpty(getPageName())) {
            Analytics.pageStart(getPageName())
        }
        // Unlike pageStart, the current screen is set even when the page name is empty.
        currentScreen(getPageName())
    }

    override fun onResume() {
        super.onResume()
    }

    open fun showDialog(dialog: Dialog?) {
        dismissDialog()
        currentDialog = dialog
        dialog?.show()
    }

    open fun dismissDialog() {
        // A dialog is dismissed only while it is showing, but the reference is cleared either way.
        if (currentDialog?.isShowing == true) {
            currentDialog?.dismiss()
        }
        currentDialog = null
    }

    open fun showSnackBar(text: CharSequence) {
        val rootView = rootLayout ?: return
        Snackbar.make(rootView, text, Snackbar.LENGTH_SHORT).show()
    }

    open fun showSnackBar(
        @StringRes resId: Int,
    ) {
        val rootView = rootLayout ?: return
        Snackbar.make(rootView, resId, Snackbar.LENGTH_SHORT).show()
    }

    protected open fun buildExtraTracker(builder: Analytics.AnalyticsExtra): Analytics.AnalyticsExtra = builder

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        if (!TextUtils.isEmpty(getPageName())) {
            var coreEvent =
                Analytics.newExtra()
            if (!TextUtils.isEmpty(pageItemId)) coreEvent = coreEvent.put("item", pageItemId)
            // The returned value is not used, so only changes made to the passed builder reach
            // pageEnd.
            buildExtraTracker(coreEvent)
            Analytics.pageEnd(this, getPageName(), getPageName(), coreEvent)
        }
        // Failures while clearing the current screen are swallowed so they cannot keep
        // super.onStop from running.
        try {
            AnalyticsProvider.getInstance().getAnalytics().setCurrentScreen(this@BasicActivity, null, null)
        } catch (e: Exception) {
        }
        super.onStop()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
    }
}
