/*
 * Shows the emoji board popup with an Intent carrying "source" and "festival" extras, then posts a
 * clean-notice event on the default EventBus.
 */
package app.festival

import android.content.Intent
import event.EventMessage
import keyboard.KeyboardControllerProvider
import popup.PopupType
import org.greenrobot.eventbus.EventBus

object FestivalAnalytics {

    fun reportPick(source: String, festival: String = "") {
        val intent = Intent().apply {
            putExtra("source", source)
            putExtra("festival", festival)
        }
        KeyboardControllerProvider.showPopupWithIntent(PopupType.BOARD_EMOJI, intent)
        EventBus.getDefault().post(EventMessage(EventMessage.Type.FUNCTION_CLEAN_NOTICE))
    }
}
