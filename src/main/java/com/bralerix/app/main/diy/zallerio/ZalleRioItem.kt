package com.bralerix.app.main.diy.zallerio

import com.bralerix.app.data.model.common.Item
import com.quaberia.diy.zallerio.model.create.DiyZalleRioResource

/**
 * A cool font the user made, as a row of the DIY cool-font list; [isEditMode] shows its delete
 * button.
 */
class ZalleRioItem(val key: String, val resource: DiyZalleRioResource) : Item {
    var isEditMode = false
}
