package com.quaberia.diy.zallerio.model.create

/**
 * One slot of the chosen-letters strip: viewType 0 is a letter ([indicatorText]) with the glyph
 * chosen for it ([text], empty until chosen), viewType 1 an empty spacer at either end.
 */
data class ZalleRioDoneItem(
    val viewType: Int,
    val indicatorText: String,
    var text: String,
) {

    /** The slot being edited; outside the constructor, so equals and copy ignore it. */
    var hasSelect: Boolean = false
}
