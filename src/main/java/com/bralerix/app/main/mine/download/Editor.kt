/*
 * Contract for a screen that can enter and leave edit mode.
 */
package com.bralerix.app.main.mine.download

interface Editor {
    fun toEditStatus()
    fun confirmEdit()
}
