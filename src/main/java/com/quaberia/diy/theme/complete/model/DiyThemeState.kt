package com.quaberia.diy.theme.complete.model

/**
 * What the DIY result screen's action button does: 0 unlock, 1 save, 2 apply, 3 save after the
 * parts still locked are unlocked.
 */
data class DiyThemeState(val type: Int)
