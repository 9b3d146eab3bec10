/*
 * A floating view that invites the user to unlock other fonts. createView inflates the layout
 * under the app theme and remembers its root. isShowing is true only while that root is visible. A
 * tap on the background or on the button builds launch parameters and a tracking spec, then opens
 * the font entry intent through HostEntryManager with a splash.
 */
package sylemex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import com.bralerix.app.splash.LaunchParams
import com.bralerix.application.AppInstance
import com.bralerix.handwriting.other.FontOtherManager
import com.bralerix.handwriting.other.OtherFontTracker
import com.synovik.inputmethod.databinding.LayoutFloatUnlockFontBinding
import floatview.FloatView
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.hostentry.HostEntryManager

class UnlockFontFloatView : FloatView() {

    override fun isShowing(): Boolean {
        // Before createView runs, rootView is null, so this returns false.
        return rootView?.visibility == View.VISIBLE
    }

    private var rootView: View? = null

    override fun createView(parent: ViewGroup): View? {
        // Falls back to the application context if the parent has none.
        val context = parent.context ?: AppInstance.getInstance().context
        val binding = LayoutFloatUnlockFontBinding.inflate(
            LayoutInflater.from(ContextThemeWrapper(context, R.style.AppTheme)),
            parent,
            false
        )
        binding.vBg.setOnClickListener {
            openUnlock(it)
        }
        binding.btn.setOnClickListener {
            openUnlock(it)
        }
        rootView = binding.root
        return binding.root
    }

    private fun openUnlock(it: View) {
        val launchParams = LaunchParams(
            "menu_diy_font_other_unlock",
            "keyboard_ttf_unlock"
        )
        launchParams.target = 0
        val trackSpec = OtherFontTracker.createPageSpec("keyboard_ttf_unlock")
        // The intent is built from the clicked view's context and carries the tracking spec for
        // the unlock page.
        val intent = FontOtherManager.getEnterIntent(it.context, trackSpec)
        HostEntryManager.launchWithSplash(intent, launchParams)
    }
}
