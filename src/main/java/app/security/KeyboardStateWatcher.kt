package app.security

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Tells when the soft keyboard opens, closes or changes height over [rootView], by comparing the
 * window's visible frame with [screenHeight] after each layout. Call [release] when done.
 */
class KeyboardStateWatcher(
    private val rootView: View,
    private val screenHeight: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    interface KeyboardStateListener {
        fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {}

        fun onSoftKeyboardClosed() {}

        fun onKeyboardHeightChanged(keyboardHeightInPx: Int) {}
    }

    private val listeners = mutableListOf<KeyboardStateListener>()

    /** 0 while the keyboard is closed. */
    private var keyboardHeight = 0

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val frame = Rect()
        rootView.getWindowVisibleDisplayFrame(frame)
        // What the visible frame leaves of the screen below it; a small part is a navigation bar.
        val covered = screenHeight - frame.bottom
        val height = if (covered > screenHeight * MIN_KEYBOARD_PART) covered else 0
        if (height == keyboardHeight) return
        val wasOpen = keyboardHeight > 0
        keyboardHeight = height
        listeners.toList().forEach {
            it.onKeyboardHeightChanged(height)
            if (height > 0 && !wasOpen) it.onSoftKeyboardOpened(height)
            if (height == 0) it.onSoftKeyboardClosed()
        }
    }

    fun addSoftKeyboardStateListener(listener: KeyboardStateListener) {
        listeners.add(listener)
    }

    fun release() {
        listeners.clear()
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    private companion object {
        const val MIN_KEYBOARD_PART = 0.15f
    }
}
