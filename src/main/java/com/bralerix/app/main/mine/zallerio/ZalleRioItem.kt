package com.bralerix.app.main.mine.zallerio

import com.quaberia.diy.zallerio.model.create.DiyZalleRioResource
import com.bralerix.zallerio.model.ZalleRioResouce

/**
 * One row of the Mine cool-font page: a font the user made ([TYPE_CUSTOM], with its [resource]),
 * the tile that makes a new one ([TYPE_ADD]), or a downloaded font ([TYPE_DOWNLOADED], with its
 * [font]).
 */
class ZalleRioItem(
    val type: Int,
    val displayName: String,
    val resource: DiyZalleRioResource? = null,
    val font: ZalleRioResouce? = null,
) {
    companion object {
        const val TYPE_CUSTOM = 1
        const val TYPE_ADD = 2
        const val TYPE_DOWNLOADED = 3
    }
}
