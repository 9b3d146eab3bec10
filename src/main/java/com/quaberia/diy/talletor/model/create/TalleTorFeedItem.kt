package com.quaberia.diy.talletor.model.create

import com.bralerix.app.data.model.britenix.BritenixItemProfile
import com.bralerix.app.data.model.common.Item

/**
 * A text art the user made (a text-art item profile of the app's own source type), as a row of a
 * list; [isEdit] shows its delete button.
 */
class TalleTorFeedItem(val profile: BritenixItemProfile, var isEdit: Boolean) : Item {

    val key: String
        get() = profile.contentKey

    val content: String
        get() = profile.content.orEmpty()
}
