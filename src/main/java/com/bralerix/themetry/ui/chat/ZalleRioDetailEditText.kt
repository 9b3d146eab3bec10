/*
 * An EditText that writes a fixed fieldName into the EditorInfo before the standard input
 * connection is built. Everything else is inherited unchanged from AppCompatEditText.
 */
package com.bralerix.themetry.ui.chat

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText

class ZalleRioDetailEditText : AppCompatEditText {
    /**
     * The three constructors forward to the matching AppCompatEditText constructors, so the view
     * can be created from code or inflated with attributes.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // fixed field name so the keyboard can tell this editor apart
        outAttrs.fieldName = "cool_font_detail"
        return super.onCreateInputConnection(outAttrs)
    }
}
