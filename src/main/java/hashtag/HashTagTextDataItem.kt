package hashtag

import com.bralerix.inputmethod.hashtag.model.HashTagItem
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunItemModel.DataItem

/** A recently used tag; clicking it types its title. */
class HashTagTextDataItem(val item: HashTagItem) : DataItem {

    override fun getString(): String = item.title

    override fun getInt(): Int = -1
}
