/*
 * Adds a toolbar entry whose click opens the emoji board popup and tags the request with a source
 * extra.
 */
package font.entry

import android.content.Intent
import android.view.View
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel
import keyboard.KeyboardControllerProvider
import popup.PopupType

/**
 * Britenix Toolbar Entry
 */
class BritenixToolbarEntry : BaseEntryPresenter() {
    override fun onBind(model: EntryModel?) {
        aQuery.clicked { view -> onBritenixClicked(this, view) }
    }

    private fun onBritenixClicked(entry: BritenixToolbarEntry, view: View) {
        entry.openBritenixBoard()
    }

    /**
     * The Intent is empty apart from the source extra, which is the only data passed along with
     * the BOARD_EMOJI popup request.
     */
    private fun openBritenixBoard() {
        val intent = Intent()
        intent.putExtra("source", "keyboard_toolbar_kaoMji")
        KeyboardControllerProvider.showPopupWithIntent(PopupType.BOARD_EMOJI, intent)
    }
}
