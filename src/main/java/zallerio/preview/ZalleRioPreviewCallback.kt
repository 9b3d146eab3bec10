/*
 * Receives preview status changes and letter taps, where the letter may be null.
 */
package zallerio.preview

import ug.ActionStatus

interface ZalleRioPreviewCallback {
    fun onStatusChanged(status: ActionStatus)
    fun onLetterClicked(letter: ZalleRioPreviewLetter?, position: Int)
}
