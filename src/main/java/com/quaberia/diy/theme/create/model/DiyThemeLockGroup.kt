/*
 * Bundles one lock per DIY theme part (background, button, font, effect, sound), each defaulting
 * to Lock(0).
 */
package com.quaberia.diy.theme.create.model

import com.bralerix.app.data.model.common.Lock

data class DiyThemeLockGroup(
    var bgLock: Lock = Lock(0),

    var buttonLock: Lock = Lock(0),

    var fontLock: Lock = Lock(0),

    var effectLock: Lock = Lock(0),

    var soundLock: Lock = Lock(0)
)
