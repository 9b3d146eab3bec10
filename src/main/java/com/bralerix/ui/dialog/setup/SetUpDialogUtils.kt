/*
 * Helpers that pack setup-dialog arguments into a Bundle and later turn that Bundle into analytics
 * extras. createArguments stores name, key and source, and buildLogExtras reads those same keys
 * back, plus an optional "type". It also adds a state code from getImeSetupState, which checks
 * whether the input method is enabled and whether it is the default. The string keys must stay
 * identical across both functions, or the logged values come out empty.
 */
@file:JvmName("SetUpDialogUtils")

package com.bralerix.ui.dialog.setup

import analytics.Analytics
import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import ime.InputMethodChecker

fun createArguments(source: String, name: String, packageName: String): Bundle {
    val bundle = Bundle(3)
    bundle.putString("name", name)
    bundle.putString("key", packageName)
    bundle.putString("source", source)
    return bundle
}

/**
 * The enabled check comes first, so the result is 1 when the IME is not enabled, 2 when it is
 * enabled but not the default, and 0 when it is both.
 */
fun Context.getImeSetupState(): Int {
    val inputMethodManager =
        ContextCompat.getSystemService(this, InputMethodManager::class.java)
    val setupIme = InputMethodChecker.isImeEnabled(this, inputMethodManager)
    val setDefaultIme = InputMethodChecker.isImeDefault(this, inputMethodManager)

    return if (!setupIme) {
        1
    } else if (!setDefaultIme) {
        2
    } else {
        0
    }
}

/**
 * Missing strings are logged as "", a missing type as "0", and "n" is computed from the context
 * when this is called rather than read from the bundle.
 */
fun Bundle.buildLogExtras(context: Context): Analytics.AnalyticsExtra {
    val extra = Analytics.newExtra()
    extra.put("name", getString("name") ?: "")
    extra.put("key", getString("key") ?: "")
    extra.put("source", getString("source") ?: "")
    extra.put("n", context.getImeSetupState().toString())
    extra.put("type", getString("type") ?: "0")
    return extra
}
