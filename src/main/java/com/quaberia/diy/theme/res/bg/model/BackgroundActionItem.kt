package com.quaberia.diy.theme.res.bg.model

import com.bralerix.app.data.model.common.Item

/** The tile that picks a background from the gallery (type 0) or takes a photo (type 1). */
data class BackgroundActionItem(val type: Int) : Item
