/*
 * Adds a toolbar entry that shows its image button on bind. On click it passes an access check,
 * notifies settings and sends two analytics reports. The click listener is created once per
 * presenter and reused on every bind. Visibility is set only when the button lookup finds a view.
 */
package font.entry

import android.view.View
import android.widget.ImageButton
import app.festival.FestivalAnalytics
import app.hostentry.SpecialKeyboardEntry
import app.track.ins.TrackReporter
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import settings.EntryGuard
import settings.SettingsManager

class HalloweenToolbarEntry : BaseEntryPresenter() {
    private var stickerButton: ImageButton? = null
    private val clickListener = View.OnClickListener { view -> onHalloweenClicked(this, view) }
    override fun onBind(model: EntryModel) {
        stickerButton = aQuery.id(R.id.entry_image_button).getImageButton()
        if (stickerButton != null) {
            stickerButton!!.visibility = View.VISIBLE
        }
        aQuery.clicked(clickListener)
    }

    override fun unBind() {
        super.unBind()
    }

    private fun onHalloweenClicked(entry: HalloweenToolbarEntry, view: View) {
        // The click is dropped only when all three conditions hold: the keyboard is restricted,
        // not unlocked and not a tryout keyboard. For example, a restricted but unlocked keyboard
        // still proceeds.
        if (EntryGuard.isRestricted() && !EntryGuard.isUnlocked() && !SpecialKeyboardEntry.isTryoutKeyboard()) return
        SettingsManager.getInstance().onToolbarEntryClick()
        FestivalAnalytics.reportPick("keyboard_toolbar_halloween")
        entry.logStickerClick()
    }

    private fun logStickerClick() {
        TrackReporter.report("kb_toolbar_sticker_icon_", "click", null)
    }
}
