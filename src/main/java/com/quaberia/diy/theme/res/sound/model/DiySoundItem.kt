package com.quaberia.diy.theme.res.sound.model

import com.bralerix.app.data.model.common.Lock
import com.kika.kikaguide.moduleBussiness.sound.model.Sound

/** A key sound offered to the DIY theme and how it is unlocked. */
data class DiySoundItem(val sound: Sound, val lock: Lock)
