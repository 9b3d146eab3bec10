/*
 * Input field for the chat try-out page. At construction it writes a page marker into its input
 * extras and reads the XML maxHeight. When an input method connects, the field lists four image
 * MIME types and wraps the connection. Committed images then go to a weakly held listener, after
 * read permission is requested where the keyboard grants it. Measuring caps the height at
 * maxHeight.
 */
package com.bralerix.themetry.ui.chat

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
import java.lang.ref.WeakReference

class ChatEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle) : AppCompatEditText(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Stored under "extra_page" in the input extras bundle. An input method that reads the
         * editor extras can use it to recognise this page.
         */
        const val EXTRA_VALUE_PAGE_TRYOUT = "tryout_keyboard"
    }

    init {
        // Passing true creates the extras bundle if none exists yet, so the putString call always
        // has a bundle to write into.
        getInputExtras(true)?.putString("extra_page", EXTRA_VALUE_PAGE_TRYOUT)
    }

    /**
     * These types are handed to the input method as the content this field accepts. An empty array
     * would skip the content wrapper entirely.
     */
    val supportedContentList: Array<out String> = arrayOf("image/webp", "image/gif", "image/jpeg", "image/png")

    /**
     * The reference is weak, so the caller must keep the listener alive elsewhere. Once it is
     * collected, get returns null and committed content is refused with false.
     */
    var contentListener: OnCommitContentListener?
        get() = _contentListener?.get()
        set(listener) {
            _contentListener = WeakReference(listener)
        }

    private var _contentListener: WeakReference<OnCommitContentListener?>? = null
    private val maxEditHeight: Int

    init {
        // Index 0 refers to the only attribute requested. An unset maxHeight yields Int.MAX_VALUE,
        // which never clamps.
        var styledAttributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxHeight))
        maxEditHeight = styledAttributes.getDimensionPixelOffset(0, Int.MAX_VALUE)
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val inputConnection = super.onCreateInputConnection(outAttrs) ?: return null
        outAttrs.run {
            // Clearing this flag lets the keyboard show the editor action on its Enter key instead
            // of suppressing it.
            imeOptions = imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION.inv()
            val mimeTypes = supportedContentList

            // Leaving run here falls through to the final return, which hands back the unwrapped
            // connection.
            if (mimeTypes.isEmpty()) {
                return@run
            }
            EditorInfoCompat.setContentMimeTypes(outAttrs, mimeTypes)

            // On API 25 and later, a URI granted with the read flag must be requested before the
            // listener opens it. Returning false tells the keyboard the content was not taken.
            return InputConnectionCompat.createWrapper(inputConnection, outAttrs) { inputContentInfo, flags, opts ->
                if (Build.VERSION.SDK_INT >= 25 && flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
                    try {
                        inputContentInfo.requestPermission()
                    } catch (e: Exception) {
                        return@createWrapper false // return false if failed
                    }
                }

                contentListener?.onCommitContent(inputContentInfo, flags, opts) ?: false
            }
        }

        return inputConnection
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: with maxHeight 120px and a measured height of 200px, the view becomes 120px
        // tall and its width is unchanged.
        if (measuredHeight > maxEditHeight) {
            setMeasuredDimension(measuredWidth, maxEditHeight)
        }
    }
}
