package ime

import android.content.Context
import android.provider.Settings
import android.view.inputmethod.InputMethodManager

/** Tells whether this app's keyboard is enabled in the system, and whether it is the default one. */
object InputMethodChecker {
    @JvmStatic
    @JvmOverloads
    fun isImeEnabled(context: Context, imm: InputMethodManager? = null): Boolean {
        val manager = imm ?: context.getSystemService(InputMethodManager::class.java) ?: return false
        return manager.enabledInputMethodList.any { it.packageName == context.packageName }
    }

    @JvmStatic
    @JvmOverloads
    fun isImeDefault(context: Context, imm: InputMethodManager? = null): Boolean {
        val id = Settings.Secure.getString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)
        return id?.substringBefore('/') == context.packageName
    }

    /** Enabled and chosen as the default keyboard: nothing is left to set up. */
    @JvmStatic
    fun isKeyboardActivated(context: Context): Boolean = isImeEnabled(context) && isImeDefault(context)

    /** Not yet enabled, or not the default keyboard: the setup screen still has work to do. */
    @JvmStatic
    fun isSetupRequired(context: Context): Boolean = !isKeyboardActivated(context)

    /** True while another keyboard is the default one, so the system must be asked to show it. */
    @JvmStatic
    fun shouldUseSystemInputMethod(context: Context): Boolean = !isImeDefault(context)
}
