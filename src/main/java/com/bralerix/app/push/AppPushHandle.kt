/*
 * Turns a push Intent into a dialog on the host activity. onProcess reads push_type and
 * resource_key and rejects invalid types or empty keys. It then switches the main tab and shows
 * the matching keyboard theme, theme pack or font dialog. attach must run before onProcess,
 * because it stores the activity and tab listener and registers this object as a lifecycle
 * observer. Without attach, no tab switch happens and no dialog is shown. On ON_DESTROY both
 * references are cleared, so later pushes are dropped without a dialog. The other lifecycle
 * callbacks do nothing.
 */
package com.bralerix.app.push

import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bralerix.app.main.OnTabSwitchListener
import config.AppConfig

class AppPushHandle : LifecycleEventObserver {
    private var compatActivity: AppCompatActivity? = null
    private var onTabSwitchListener: OnTabSwitchListener? = null

    private fun onCreate() {
    }

    private fun onStart() {
    }

    private fun onResume() {
    }

    private fun onPause() {
    }

    private fun onStop() {
    }

    private fun onDestroy() {
        compatActivity = null
        onTabSwitchListener = null
    }

    private fun setMainTab(newTab: Int) {
        if (onTabSwitchListener != null) {
            onTabSwitchListener!!.onTabSwitched(newTab)
        }
    }

    private fun getFragmentManger(): FragmentManager? {
        return compatActivity?.supportFragmentManager
    }

    private fun showFontDialog(resourceKey: String) {
        this.setMainTab(0)

        val dialogFragment =
            PushFontDialogFragment.newInstance("push", resourceKey)
        val fragmentManager = getFragmentManger()
        if (fragmentManager == null) return
        dialogFragment.showAllowingStateLoss(fragmentManager, "FontDialog")
    }

    private fun showThemePackDialog(resourceKey: String) {
        this.setMainTab(2)

        val dialogFragment = PushThemePackDialogFragment.create(
            "push", resourceKey
        )
        val fragmentManager = getFragmentManger()
        if (fragmentManager == null) return
        dialogFragment.showAllowingStateLoss(fragmentManager, "ThemePackDialog")
    }

    private fun showKeyboardThemeDialog(resourceKey: String) {
        this.setMainTab(1)

        val dialogFragment =
            PushKeyboardDialogFragment.newInstance("push", resourceKey)
        val fragmentManager = getFragmentManger()
        if (fragmentManager == null) return
        dialogFragment.showAllowingStateLoss(fragmentManager, "ThemeDialog")
    }

    fun attach(activity: AppCompatActivity, onSwitchListener: OnTabSwitchListener) {
        compatActivity = activity
        onTabSwitchListener = onSwitchListener
        // Registering here is what lets ON_DESTROY reach onDestroy and drop the activity and
        // listener references.
        compatActivity!!.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> this.onCreate()
            Lifecycle.Event.ON_START -> this.onStart()
            Lifecycle.Event.ON_RESUME -> this.onResume()
            Lifecycle.Event.ON_PAUSE -> this.onPause()
            Lifecycle.Event.ON_STOP -> this.onStop()
            Lifecycle.Event.ON_DESTROY -> this.onDestroy()
            else -> {}
        }
    }

    /**
     * Example: a push type of 2 with resource_key "abc" switches to tab 2 and shows the theme pack
     * dialog for "abc".
     */
    fun onProcess(input: Intent) {
        val pushType = input.getStringExtra(
            "push_type"
        ).toPushType()
        // A missing extra becomes an empty string, which the check below then rejects.
        val resourceKey = input.getStringExtra("resource_key") ?: ""

        if (AppConfig.DEV) {
            Log.i(TAG, "onProcess: pushType = $pushType , resourceKey = $resourceKey")
        }
        if (!PushType.isValidType(pushType) || resourceKey.isEmpty()) {
            Log.w(TAG, "onProcess: unsupported push type!")
            return
        }

        // Types 1, 2 and 3 switch to tabs 1, 2 and 0. Any other value that passes isValidType
        // falls through and shows nothing.
        when (pushType) {
            1 -> this.showKeyboardThemeDialog(resourceKey)
            2 -> this.showThemePackDialog(resourceKey)
            3 -> this.showFontDialog(resourceKey)
        }
    }

    companion object {
        private const val TAG: String = "AppPushHandle"
    }
}
