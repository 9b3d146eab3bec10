/*
 * Holds the integer type that an action cell reports when it is tapped.
 */
package com.bralerix.app.main.mine.download.keyboard

data class DownloadItemAction(val type: Int) {
    companion object
}
