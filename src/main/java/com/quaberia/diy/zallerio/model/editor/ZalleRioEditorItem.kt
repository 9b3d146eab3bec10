package com.quaberia.diy.zallerio.model.editor

/** One finished glyph of a cool font, as the editor lists it. */
data class ZalleRioEditorItem(val text: String)
