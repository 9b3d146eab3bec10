/*
 * Adds null-tolerant checks on a DIY theme lock group, one per part, each true only when that
 * part's lock type equals 1; calling any of them on a null group yields false.
 */
@file:JvmName("DiyThemeLockGroupKt")

package com.quaberia.diy.theme.create.model

val DiyThemeLockGroup?.hasBgUnlockForVideo: Boolean
    get() = this?.bgLock?.type == 1

val DiyThemeLockGroup?.hasButtonUnlockForVideo: Boolean
    get() = this?.buttonLock?.type == 1

val DiyThemeLockGroup?.hasFontUnlockForVideo: Boolean
    get() = this?.fontLock?.type == 1

val DiyThemeLockGroup?.hasEffectUnlockForVideo: Boolean
    get() = this?.effectLock?.type == 1

val DiyThemeLockGroup?.hasSoundUnlockForVideo: Boolean
    get() = this?.soundLock?.type == 1
