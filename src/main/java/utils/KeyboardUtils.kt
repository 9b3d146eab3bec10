package utils

import android.app.Activity
import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.bralerix.application.AppInstance
import com.bralerix.model.Sticker2
import ime.InputMethodChecker

/**
 * Opens and closes the soft keyboard for a screen.
 */
object KeyboardUtils {

    private fun imm(context: Context): InputMethodManager? =
        context.getSystemService(InputMethodManager::class.java)

    /** Gives [view] the focus and asks for the keyboard on it. */
    fun showSoftInput(context: Context, view: View) {
        view.requestFocus()
        imm(context)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Asks for the keyboard on the view that has the focus (or on [view]). */
    @JvmOverloads
    fun showKeyboard(activity: Activity, view: View? = null) {
        val target = view ?: activity.currentFocus ?: activity.window.decorView
        showSoftInput(activity, target)
    }

    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        imm(activity)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun isKeyboardShowing(context: Context, view: View): Boolean =
        view.hasFocus() && imm(context)?.isActive(view) == true

    fun isKeyboardShown(activity: Activity, view: View): Boolean = isKeyboardShowing(activity, view)

    fun isActivityInvalid(activity: Activity?): Boolean =
        activity == null || activity.isFinishing || activity.isDestroyed

    fun isImeEnabled(context: Context): Boolean = InputMethodChecker.isImeEnabled(context)

    /** A sticker pack the keyboard can show: one with a key. */
    @JvmStatic
    fun isValid(group: Sticker2.StickerGroup?): Boolean = !group?.key.isNullOrEmpty()

    /** The setting that marks [group] as shown in the keyboard's sticker panel. */
    @JvmStatic
    fun getDisplayItemKey(group: Sticker2.StickerGroup): String = "sticker2_display_item_${group.key}"

    /** A low-memory device: the keyboard shows no sticker popups there. */
    @JvmStatic
    fun isRestrictedDevice(): Boolean =
        AppInstance.getInstance().context.getSystemService(ActivityManager::class.java)?.isLowRamDevice == true

    /** The screen is locked: the keyboard serves the lock screen and shows no sticker popups. */
    @JvmStatic
    fun isRestrictedMode(): Boolean =
        AppInstance.getInstance().context.getSystemService(KeyguardManager::class.java)?.isKeyguardLocked == true
}
