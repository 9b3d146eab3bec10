package talletor

import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunItemModel.DataItem

/** The "create" entry at the head of the DIY text-art tab; it opens the text-art editor. */
class DiyCreateItem : DataItem {

    override fun getString(): String = ""

    override fun getInt(): Int = -1
}
