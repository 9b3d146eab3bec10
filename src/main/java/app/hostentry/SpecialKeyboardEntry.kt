/*
 * Keeps a single pending Bundle of extras that callers set before the keyboard opens. Each setter
 * replaces the whole bundle, so only the latest request survives. onStartInputView reads that
 * bundle to switch to the emoji keyboard, either on the tryout page or for a festival item set
 * within the last 30 minutes, and drops an expired festival. takePendingBundle hands the bundle
 * out once. A LiveData flag carries a separate show state.
 */
package app.hostentry

import android.os.Bundle
import android.util.Log
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.inputmethod.latin.LatinIME
import com.bralerix.application.AppInstance
import halloween.data.module.FestivalItem
import keyboard.KeyboardControllerProvider
import config.KeyboardSettings

object SpecialKeyboardEntry {

    private var pendingBundle: Bundle? = null

    private var pendingFestival: FestivalItem? = null

    /**
     * Set only by setPendingFestival, in milliseconds, and used for the 30-minute expiry check.
     */
    private var pendingTime = 0L

    /**
     * Returns the current bundle and then nulls it, so a second call returns null until a setter
     * runs again.
     */
    fun takePendingBundle(): Bundle? {
        return pendingBundle.also {
            pendingBundle = null
        }
    }

    fun setHashTagGroup(key: String) {
        pendingBundle = Bundle().apply {
            putString("extra_ins_hash_tag_group", key)
        }
    }

    fun setBritenixState(britenixType: Int, kbGroupKey: String) {
        pendingBundle = Bundle().apply {
            putInt("extra_britenix_type", britenixType)
            putString("extra_britenix_group_key", kbGroupKey)
        }
    }

    fun setOwnFontId(fontKey: String) {
        pendingBundle = Bundle().apply {
            putString("extra_own_font_id", fontKey)
        }
    }

    /**
     * Other setters replace the bundle but leave pendingFestival set, so getFestivalByKey can
     * still match an older item.
     */
    fun setPendingFestival(item: FestivalItem) {
        pendingBundle = Bundle().apply {
            putString("extra_type_halloween", item.key)
        }
        pendingFestival = item
        pendingTime = System.currentTimeMillis()
    }

    /**
     * Own-font and festival extras do not count here.
     */
    private fun hasKeyboardExtras(): Boolean {
        return pendingBundle?.containsKey("extra_britenix_type") == true ||
                pendingBundle?.containsKey("extra_ins_hash_tag_group") == true
    }

    fun isTryoutKeyboard(): Boolean {
        return isTryoutPage(KeyboardSettings.getInstance().editorInfo)
    }

    /**
     * Returns false for a null editorInfo or missing extras.
     */
    fun isOwnFontPage(editorInfo: EditorInfo?): Boolean {
        return editorInfo?.extras?.getString("extra_page") == "extra_page_own_font"
    }

    fun isTryoutPage(editorInfo: EditorInfo?): Boolean {
        return editorInfo?.extras?.getString("extra_page") == "tryout_keyboard"
    }

    fun onStartInputView(editorInfo: EditorInfo) {
        // Switches to emoji only on the tryout page, and only for britenix or hashtag extras.
        if (isTryoutPage(editorInfo) && hasKeyboardExtras()) {
            KeyboardControllerProvider.getController()?.setEmojiKeyboard()
        }
        // This check runs on any page, and on success it does not clear the bundle, so every input
        // view started within the window posts another refresh.
        if (pendingBundle?.containsKey("extra_type_halloween") == true) {
            val delayTime = System.currentTimeMillis() - pendingTime
            // The window is 30*60*1000 = 1,800,000 ms. Example: set at T and shown at T+29 min
            // gives 1,740,000, so the refresh is posted; shown at T+31 min clears all three
            // fields.
            if (delayTime <= 30 * 60 * 1000L) {
                // The refresh runs 50 ms later on the AppInstance handler.
                AppInstance.getInstance().handler.postDelayed({ refreshKeyboard() }, 50)
                Log.d("SpecialKeyboardEntry", "onStartInputView: setEmojiKeyboard")
            } else {
                pendingFestival = null
                pendingBundle = null
                pendingTime = 0
            }
        }
    }

    fun getFestivalByKey(key: String): FestivalItem? {
        // Returns the item only when its key equals the given key, otherwise null.
        return if (pendingFestival?.key == key) pendingFestival else null
    }

    fun isSameAppEditor(): Boolean {
        val editorInfo = KeyboardSettings.getInstance().editorInfo
        // Also true when both package names are null, the same as HostEntryManager.isSameAppInput.
        return editorInfo?.packageName == LatinIME.q()?.packageName
    }

    private fun refreshKeyboard() {
        KeyboardControllerProvider.getController()?.setEmojiKeyboard()
    }

    private val showStateData = MutableLiveData<Boolean>()

    /**
     * Read-only view of showStateData for observers.
     */
    val showState: LiveData<Boolean> = showStateData

    fun setShowState(isShow: Boolean) {
        // Assigning value directly must happen on the main thread, as LiveData requires.
        showStateData.value = isShow
    }

}
