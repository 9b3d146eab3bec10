package com.bralerix.app.main.britenix.detail

import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.data.model.common.Item

/** One text of a britenix resource, as its detail page lists it. */
data class BriteNixItem(val content: BritenixContent?) : Item
