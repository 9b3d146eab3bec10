package com.bralerix.app.data.model.common

/** The row of a list's first load: its spinner while [isLoading], its retry page on [isError]. */
class LoadInitViewItem(var isLoading: Boolean = false, var isError: Boolean = false) : Item
