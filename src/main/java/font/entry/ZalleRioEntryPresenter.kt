/*
 * Adds a toolbar entry for the ZalleRio board. A click passes the same restriction check as the
 * Halloween entry, then records a COOL_FONT toolbar click and notifies settings. Finally it swaps
 * the cool font banner popup for the board.
 */
package font.entry

import android.view.View
import app.hostentry.SpecialKeyboardEntry
import app.track.ins.PortTrack
import app.track.ins.ToolbarType
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel
import keyboard.KeyboardControllerProvider
import popup.PopupType
import settings.EntryGuard
import settings.SettingsManager

class ZalleRioEntryPresenter : BaseEntryPresenter() {

    override fun onBind(model: EntryModel?) {
        aQuery.clicked { view -> onZalleRioClicked(view) }
    }

    private fun onZalleRioClicked(view: View) {
        if (EntryGuard.isRestricted() && !EntryGuard.isUnlocked() && !SpecialKeyboardEntry.isTryoutKeyboard()) return
        PortTrack.trackToolbarClick(ToolbarType.COOL_FONT)
        SettingsManager.getInstance().onToolbarEntryClick()
        // The banner popup is closed before the board popup is shown, so the board opens without
        // the banner.
        KeyboardControllerProvider.closePopup(PopupType.EXTRA_COOL_FONT_BANNER)
        KeyboardControllerProvider.showPopup(PopupType.BOARD_ZALLERIO)
    }
}
