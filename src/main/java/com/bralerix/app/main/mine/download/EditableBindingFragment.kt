/*
 * Base fragment that becomes the active editor of its attached edit manager while resumed, and
 * drops that role on pause. Subclasses supply the switch into edit mode and the confirm action.
 * confirmDelete shows a cancel/delete dialog. Its delete button first asks the manager to leave
 * edit mode through onDeleteConfirmed, then runs the caller's action.
 */
package com.bralerix.app.main.mine.download

import androidx.viewbinding.ViewBinding
import base.BindingFragment
import com.bralerix.app.dialog.GeneralDialogFragment
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

abstract class EditableBindingFragment<Binding : ViewBinding> : BindingFragment<Binding>(),
    Editor {
    /**
     * This stays null until attachEditManager is called. While it is null, resume, pause and
     * delete confirmation all skip the manager.
     */
    protected var editManager: EditManager? = null
    open fun attachEditManager(manager: EditManager) {
        this.editManager = manager
    }

    override fun onResume() {
        super.onResume()
        editManager?.registerEditor(this)
    }

    override fun onPause() {
        super.onPause()
        editManager?.unregisterEditor(this)
    }

    abstract override fun confirmEdit()

    abstract override fun toEditStatus()

    protected fun confirmDelete(
        onConfirm: () -> Unit,
        onDismiss: () -> Unit = {},
    ) {
        GeneralDialogFragment.Companion
            .setContent(getString(R.string.mine_download_edit_confirm))
            .setNegativeText(getString(R.string.dialog_cancel))
            .setNegativeClick()
            .setPositiveText(getString(R.string.action_delete))
            .setPositiveClick {
                // Both callbacks are skipped once the fragment is no longer added to its host.
                if (!isAdded) return@setPositiveClick true
                onDeleteConfirmed()
                onConfirm()
                true
            }.setDismissListener(onDismiss)
            .create()
            .showAllowingStateLoss(childFragmentManager, "confirm")
    }

    protected fun onDeleteConfirmed() {
        editManager?.confirmEdit()
    }
}
