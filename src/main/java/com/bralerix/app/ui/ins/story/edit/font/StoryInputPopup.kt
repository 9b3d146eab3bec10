/*
 * Shows a full-width text input at the bottom of the activity and reports the text to a listener
 * as it changes. The companion show builds and configures the popup, then the instance show
 * reports the starting text, anchors the window, fills the field, wires listeners and raises the
 * keyboard. While the popup is showing it is registered on EventBus, and it closes itself when the
 * keyboard window is reported hidden. The listener receives states from createInputState2 on open,
 * createInputState3 on each edit and createInputState4 on close.
 */
package com.bralerix.app.ui.ins.story.edit.font

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import event.EventMessage
import com.android.inputmethod.latin.LatinIME
import com.synovik.inputmethod.databinding.DialogInsStoryInputBinding
import ime.InputMethodChecker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import renterix.RenteRixInputState

class StoryInputPopup(
    private val storyInputBinding: DialogInsStoryInputBinding,
    private val onInputStateListener: OnInputStateListener
) : PopupWindow(storyInputBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {
    companion object {
        /**
         * Applies the typeface to the field before the popup exists, so the text shows in the
         * chosen font from its first frame.
         */
        fun show(
            activity: Activity,
            onInputStateListener: OnInputStateListener,
            startText: String?,
            typeface: Typeface
        ) {
            val binding = DialogInsStoryInputBinding.inflate(activity.layoutInflater, null, false).apply {
                etInput.showSoftInputOnFocus = true
                etInput.typeface = typeface
            }
            val storyInputWindow = StoryInputPopup(binding, onInputStateListener).apply {
                // INPUT_METHOD_NEEDED lets the popup work with the keyboard, and ADJUST_RESIZE
                // resizes the window so the bottom-anchored input sits above the keyboard.
                inputMethodMode = INPUT_METHOD_NEEDED
                softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                isTouchable = true
            }
            storyInputWindow.show(activity, startText)
        }
    }

    /**
     * Reports the opening state before anything is drawn, then shows the window and prepares the
     * field.
     */
    fun show(activity: Activity, startText: String?) {
        onInputStateListener.onInputStateChanged(
            RenteRixInputState.createInputState2(startText)
        )
        // Goes through the overridden showAtLocation below, so this call also registers the popup
        // on EventBus.
        showAtLocation(activity.window?.decorView, Gravity.BOTTOM, 0, 0)
        // The start text is set before the TextWatcher is attached, so filling the field is not
        // reported as an edit; for "Hi" the cursor lands at index 2, the end of the text.
        if (!startText.isNullOrEmpty()) {
            storyInputBinding.etInput.setText(startText)
            storyInputBinding.etInput.setSelection(startText.length)
        }
        storyInputBinding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Sends the whole current text after every change, or null when the Editable is null.
            override fun afterTextChanged(s: Editable?) {
                onInputStateListener.onInputStateChanged(
                    RenteRixInputState.createInputState3(
                        s?.toString()
                    )
                )
            }
        })
        // Reports the final text and then closes the popup; dismiss reports the current text
        // through the listener as well.
        storyInputBinding.ivDone.setOnClickListener {
            onInputStateListener.onInputStateChanged(
                RenteRixInputState.createInputState4(storyInputBinding.etInput.text?.toString())
            )
            dismiss()
        }
        // Posted so focus and the keyboard request run after the popup has been attached by
        // showAtLocation.
        storyInputBinding.etInput.post {
            storyInputBinding.etInput.requestFocus()
            val context = storyInputBinding.etInput.context
            // requestShowSelf is only available from Android P on
            if (InputMethodChecker.shouldUseSystemInputMethod(context) || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(
                    storyInputBinding.etInput,
                    0
                )
            } else {
                // Used on Android P and later when the checker does not choose the system input
                // method; nothing happens if LatinIME.q() returns null.
                LatinIME.q()?.requestShowSelf(0)
            }
        }
    }

    /**
     * Unregisters first, so a later keyboard-hide event cannot call dismiss on the closed popup.
     * It then reports the final text before the window closes.
     */
    override fun dismiss() {
        EventBus.getDefault().unregister(this)
        onInputStateListener.onInputStateChanged(
            RenteRixInputState.createInputState4(storyInputBinding.etInput.text?.toString())
        )
        super.dismiss()
    }

    /**
     * Delivered on the main thread, where the popup can be dismissed; every other event type is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: EventMessage) {
        if (eventMsg.type == EventMessage.Type.KEYBOARD_WINDOW_HIDE) {
            dismiss()
        }
    }

    /**
     * Ties EventBus registration to showing the window, which matches the unregister in dismiss.
     */
    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        EventBus.getDefault().register(this)
    }


    interface OnInputStateListener {
        fun onInputStateChanged(inputState: RenteRixInputState)
    }
}
