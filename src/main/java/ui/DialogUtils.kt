package ui

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Shows dialog fragments without failing once the host has saved its state. */
object DialogUtils {

    /** Shows [dialog] under [tag]; nothing shows without a fragment manager. */
    @JvmStatic
    fun showDialog(manager: FragmentManager?, dialog: DialogFragment, tag: String) {
        manager ?: return
        manager.beginTransaction().add(dialog, tag).commitAllowingStateLoss()
    }
}
