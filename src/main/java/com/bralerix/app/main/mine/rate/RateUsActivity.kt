/*
 * Hosts the rate dialog for callers that only have a Context, and finishes itself as soon as that
 * dialog is dismissed.
 */
package com.bralerix.app.main.mine.rate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ui.WindowHelper

class RateUsActivity : AppCompatActivity() {

    companion object {

        fun start(context: Context) {
            val i = Intent(context, RateUsActivity::class.java)
            // NEW_TASK lets this start from a Context that is not an Activity.
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(i)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowHelper.configure(window)
        RateUsDialogFragment.showWithDismissListener(this) {
            finish()
        }
    }
}
