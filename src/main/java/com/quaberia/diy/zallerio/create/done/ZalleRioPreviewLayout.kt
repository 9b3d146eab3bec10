package com.quaberia.diy.zallerio.create.done

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.quaberia.diy.zallerio.model.create.ZalleRioDoneItem
import fonts.FontEventHub

/**
 * Preview of the cool font being designed: the letters of the part being edited, each shown with
 * the glyph chosen for it, or as the plain letter while nothing is chosen.
 */
class ZalleRioPreviewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    /** Letter to chosen glyph, in letter order. */
    private val glyphs = LinkedHashMap<String, String>()

    /**
     * Starts the preview with the plain letters of the part type (0 lowercase, 1 uppercase).
     */
    fun a(partType: Int) {
        glyphs.clear()
        FontEventHub.getLetters(partType).forEach { glyphs[it] = "" }
        refresh()
    }

    /**
     * Takes the glyphs of every letter slot; spacer slots are skipped.
     */
    fun b(items: List<ZalleRioDoneItem>) {
        glyphs.clear()
        items.filter { it.viewType == 0 }.forEach { glyphs[it.indicatorText] = it.text }
        refresh()
    }

    /**
     * Shows [text] as the glyph of [indicator].
     */
    fun d(indicator: String, text: String) {
        if (indicator.isEmpty()) return
        glyphs[indicator] = text
        refresh()
    }

    private fun refresh() {
        text = glyphs.entries.joinToString(" ") { it.value.ifEmpty { it.key } }
    }
}
