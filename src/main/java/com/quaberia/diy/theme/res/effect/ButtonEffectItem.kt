package com.quaberia.diy.theme.res.effect

import com.bralerix.app.data.model.common.Lock
import java.io.File

/**
 * A key-press effect of the DIY theme. Type 0 is "no effect"; any other type is downloaded as
 * "<name>.zip" and unpacked into the folder [file] points at.
 */
class ButtonEffectItem {
    var name: String = ""
    var title: String = ""
    var key: String = ""
    var type: Int = 0
    var position: Int = 0
    var isEmpty: Boolean = false
    var thumbUrl: String? = null
    var resourceUrl: String = ""
    var lock: Lock = Lock(0)
    var file: File? = null
    var hasSelect: Boolean = false
    var hasLoading: Boolean = false

    /** The effect's folder holds unpacked files; an empty one, left by a failed unpack, does not count. */
    val isDownloaded: Boolean
        get() = file?.list()?.isNotEmpty() == true

    override fun toString(): String {
        return "ButtonEffectItem(name=$name, key=$key, type=$type, file=$file)"
    }
}
