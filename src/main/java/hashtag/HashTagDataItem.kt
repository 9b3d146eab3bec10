package hashtag

import com.bralerix.inputmethod.hashtag.model.HashTagItem
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunItemModel.DataItem

/**
 * A tag of a hashtag group, or, with [isCopyAll], the item that copies every tag of the group whose
 * key [item] carries.
 */
class HashTagDataItem(val item: HashTagItem?, val isCopyAll: Boolean) : DataItem {

    override fun getString(): String = item?.title ?: ""

    override fun getInt(): Int = -1
}
