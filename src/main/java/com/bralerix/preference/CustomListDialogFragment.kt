/*
 * Shows a list preference dialog with an inflated title, a cancel view from a custom layout
 * instead of the standard negative button, and a centered window narrower than the screen. The
 * builder is configured before the dialog exists, while onStart adjusts the window once the dialog
 * is started. newInstance stores the preference key under "key", the argument the base class reads
 * to find its preference.
 */
package com.bralerix.preference

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreferenceDialogFragmentCompat

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

import app.util.getScreenWidth

class CustomListDialogFragment : ListPreferenceDialogFragmentCompat() {
    override fun onPrepareDialogBuilder(builder: AlertDialog.Builder) {
        super.onPrepareDialogBuilder(builder)

        val inflater = LayoutInflater.from(requireContext())

        val title = inflater.inflate(R.layout.preference_list_dialog_title, null) as TextView
        // A missing preference leaves the title text null.
        title.text = preference?.dialogTitle
        builder.setCustomTitle(title)

        // Clears the standard negative button so the cancel view inflated below takes its place.
        builder.setNegativeButton(null, null)
        val root = inflater.inflate(R.layout.preference_list_dialog_button, null)
        builder.setView(root)

        val cancel = root.findViewById<View>(R.id.btnCancel) as TextView
        // Dismissing while allowing state loss avoids a failure if the host's state was already
        // saved.
        cancel.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.also { window ->
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_center_20dp)

            val margin = resources.getDimensionPixelSize(R.dimen.general_dialog_margin_space_size)
            window.attributes = window.attributes.apply {
                // Leaves the margin on both sides; with a 1080 px screen and a 40 px margin the
                // dialog is 1000 px wide.
                this.width = getScreenWidth() - margin * 2
                this.gravity = Gravity.CENTER
            }
        }
    }

    companion object {
        fun newInstance(key: String): CustomListDialogFragment {
            val args = Bundle(1)
            args.putString("key", key)
            val fragment = CustomListDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
