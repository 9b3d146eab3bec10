package talletor

import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunItemModel.DataItem
import com.quaberia.diy.talletor.model.create.ObviTorContent

/** A DIY text art in the keyboard's text-art panel; clicking it types its [content]. */
class ObviTorItem(val content: ObviTorContent) : DataItem {

    override fun getString(): String = content.content

    override fun getInt(): Int = -1
}
