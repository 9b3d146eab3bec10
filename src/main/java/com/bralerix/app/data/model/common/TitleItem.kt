package com.bralerix.app.data.model.common

/** A section title row. */
data class TitleItem(val title: String) : Item
