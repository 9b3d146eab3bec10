package com.quaberia.diy.talletor.model.create

import androidx.annotation.Keep

/**
 * One saved text art: its text, its times and its lock (1 = locked until unlocked), with the
 * editing state in [extra].
 */
@Keep
data class ObviTorContent(
    val key: String,
    val name: String,
    var content: String,
    var createTime: Long,
    var updateTime: Long,
    var lock: Int,
    var extra: ObviTorExtra
)
