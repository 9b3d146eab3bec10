/*
 * Logs each bottom-sheet slide offset and state change under the create activity's tag, but only
 * when AppConfig.DEV is set. It changes no state, so the sheet behaves the same either way.
 */
package com.quaberia.diy.talletor.create

import android.util.Log
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import config.AppConfig

class BottomSheetStateListener : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        if (AppConfig.DEV) {
            Log.i("TA/CreateTalleTorActivity", "onSlide: slideOffset: $slideOffset")
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (AppConfig.DEV) {
            Log.i("TA/CreateTalleTorActivity", "onStateChanged: newState: $newState")
        }
    }
}
