package com.bralerix.app.data.model.common

/** The loading row at the end of a paged list; [hasShow] tells whether its spinner shows. */
class LoadingViewItem(var hasShow: Boolean = false) : Item

/** The same loading row, under the name some lists use. */
typealias LoadingItem = LoadingViewItem
