package com.quaberia.diy.theme.res.bg.model

import com.bralerix.app.data.model.common.Item

/** The header of a group of backgrounds: the text shown and the group's key. */
data class BackgroundTitle(val text: String, val key: String) : Item
