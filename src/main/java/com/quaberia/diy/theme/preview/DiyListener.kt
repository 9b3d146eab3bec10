package com.quaberia.diy.theme.preview

/**
 * Marker type held by the control layouts; it declares no members.
 */
interface DiyListener {
}
