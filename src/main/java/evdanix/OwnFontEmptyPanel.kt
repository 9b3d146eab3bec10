/*
 * Shows a keyboard board panel with a theme-styled background and an add button that opens the
 * own-font add page. The host calls createView first, which inflates the layout and keeps the
 * binding; onViewCreated then attaches the click listeners, so it does nothing if no binding was
 * stored. Tapping add closes three popups, including this panel's own, and starts the font page
 * through a splash launch.
 */
package evdanix

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.hostentry.HostEntryManager
import board.BoardModule
import board.BoardPanel
import com.bralerix.app.splash.LaunchParams
import com.synovik.inputmethod.databinding.BoardOwnFontEmptyViewBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import keyboard.KeyboardControllerProvider
import navigation.FontPageNavigator
import popup.PopupType
import theme.ThemeManager

class OwnFontEmptyPanel : BoardPanel() {

    /**
     * Set in createView and read in onViewCreated; it stays null if createView has not run.
     */
    private var binding: BoardOwnFontEmptyViewBinding? = null

    override fun isPanelShowing(): Boolean {
        return contentView?.visibility == View.VISIBLE
    }

    override fun createView(parent: ViewGroup): View {
        val context = KeyboardControllerProvider.getKeyboardContext()
        // The theme is applied before inflation so the layout's theme attributes resolve against
        // AppTheme.
        context.setTheme(R.style.AppTheme)
        // attachToRoot is false, so the parent only supplies layout params and the caller attaches
        // the returned root.
        val vb = BoardOwnFontEmptyViewBinding.inflate(LayoutInflater.from(context), parent, false)
        binding = vb
        val backgroundDrawable = ThemeManager.getInstance().getThemeDrawable("suggestionStripBackground")
        vb.root.background = backgroundDrawable
        return vb.root
    }

    override fun onViewCreated() {
        super.onViewCreated()
        val vb = binding ?: return
        vb.root.setOnClickListener {
            onRootClick(it)
        }
        vb.tvAdd.setOnClickListener {
            onAddClick(it)
        }
    }

    override fun onHide() {
        super.onHide()
        // Hiding the panel also closes its popup, so the panel and its popup leave together.
        KeyboardControllerProvider.closePopup(PopupType.BOARD_OWN_FONT_EMPTY)
    }

    override fun getLaunchMode(): BoardModule.LaunchMode {
        return BoardModule.LaunchMode.SINGLEINSTANCE
    }

    // Swallows taps on the panel background.
    private fun onRootClick(v: View) {
    }

    private fun onAddClick(v: View) {
        openAddFontPage(v.context)
    }

    private fun openAddFontPage(context: Context) {
        // The same own-font empty popup is closed here and in onHide.
        KeyboardControllerProvider.closePopup(PopupType.BOARD_OWN_FONT_EXTRA)
        KeyboardControllerProvider.closePopup(PopupType.BOARD_OWN_FONT_EMPTY)
        KeyboardControllerProvider.closePopup(PopupType.STICKER_DESIGN_POP)

        val data = LaunchParams("menu_diy_font_add", "keyboard_diyfont_add")
        data.target = 3
        // The tracking spec reuses the key passed as the second LaunchParams argument, so both
        // report the same entry.
        val intent = FontPageNavigator.createIntent(context, FontPageNavigator.createTrackSpec("keyboard_diyfont_add"))
        HostEntryManager.launchWithSplash(intent, data)
    }
}
