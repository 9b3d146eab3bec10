/*
 * Bottom-sheet dialog fragment whose show and dismiss calls cannot throw. Showing is skipped once
 * the manager has saved its state, any exception from showing or dismissing is swallowed, and
 * isDialogShowing is false when there is no dialog.
 */
package base

import android.app.Dialog
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class AllowingStateLossBottomDialogFragment : BottomSheetDialogFragment() {
    fun showAllowingStateLoss(manager: FragmentManager, tag: String) {
        if (manager.isStateSaved) return
        try {
            show(manager, tag)
        } catch (_: Exception) {
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (_: Exception) {
        }
    }

    val isDialogShowing: Boolean
        get() {
            val dialog: Dialog? = dialog
            return dialog?.isShowing ?: false
        }
}
