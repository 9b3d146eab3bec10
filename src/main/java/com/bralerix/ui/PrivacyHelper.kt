package com.bralerix.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.telephony.TelephonyManager
import androidx.appcompat.app.AlertDialog
import com.bralerix.application.AppInstance
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import widget.util.PreferenceHelper
import java.util.Locale

/**
 * The privacy notice of the main screen: shown once, to users in the EU/EEA, after consent is
 * settled. [onDialogShown] hears when the notice appears.
 */
class PrivacyHelper {

    var onDialogShown: DialogInterface.OnShowListener? = null

    /** Shows the notice when [isEu] and it was not shown before; true when it is shown now. */
    fun showIfNeeded(activity: Activity, isEu: Boolean): Boolean {
        if (!isEu || activity.isFinishing || PreferenceHelper.getBoolean(KEY_SHOWN, false)) return false
        PreferenceHelper.putBoolean(KEY_SHOWN, true)
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.privacy_notice_title)
            .setMessage(R.string.privacy_notice_message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
        dialog.setOnShowListener { onDialogShown?.onShow(it) }
        dialog.show()
        return true
    }

    companion object {
        private const val KEY_SHOWN = "privacy_notice_shown"

        /** Countries of the EU and the EEA (with the UK and Switzerland), by ISO 3166 code. */
        private val EU_COUNTRIES = setOf(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO",
            "GB", "CH"
        )

        /** Whether the user's country (the SIM's, else the network's, else the locale's) is in the EU/EEA. */
        val isEu: Boolean
            get() {
                val context = AppInstance.getInstance().context
                val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                val country = telephony?.simCountryIso?.takeIf { it.isNotEmpty() }
                    ?: telephony?.networkCountryIso?.takeIf { it.isNotEmpty() }
                    ?: Locale.getDefault().country
                return country.uppercase(Locale.US) in EU_COUNTRIES
            }
    }
}
