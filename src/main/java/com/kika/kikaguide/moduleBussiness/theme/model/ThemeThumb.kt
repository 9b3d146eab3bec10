package com.kika.kikaguide.moduleBussiness.theme.model

/**
 * A theme's cell in a two-column store grid; [positionType] flags which corner of the grid it
 * rounds (see app.theme.layout.ThumbPositions), -1 for none.
 */
class ThemeThumb {
    var positionType: Int = -1
}
