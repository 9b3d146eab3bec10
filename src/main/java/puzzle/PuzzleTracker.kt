/*
 * Reports events for the puzzle edit and unlock pages through TrackReporter. Each method sends one
 * fixed page and event pair together with the caller's TrackSpec. Edit-page methods use
 * "puzzle_edit_page", and unlock-page methods use "puzzle_unlock_page".
 */
package puzzle

import com.bralerix.app.track.TrackSpec
import app.track.ins.TrackReporter

object PuzzleTracker {
    fun addClick(trackSpec: TrackSpec) {
        TrackReporter.report("puzzle_edit_page", "add_click", trackSpec)
    }

    fun saveClick(trackSpec: TrackSpec) {
        TrackReporter.report("puzzle_edit_page", "save_click", trackSpec)
    }

    fun showEditPage(trackSpec: TrackSpec) {
        TrackReporter.report("puzzle_edit_page", "show", trackSpec)
    }

    fun unlockClick(trackSpec: TrackSpec) {
        TrackReporter.report("puzzle_edit_page", "unlock", trackSpec)
    }

    fun applyUnlock(trackSpec: TrackSpec) {
        TrackReporter.report("puzzle_unlock_page", "apply", trackSpec)
    }

    fun applyUnlockClick(trackSpec: TrackSpec) {
        TrackReporter.report("puzzle_unlock_page", "apply_click", trackSpec)
    }

    fun showUnlockPage(trackSpec: TrackSpec) {
        TrackReporter.report("puzzle_unlock_page", "show", trackSpec)
    }
}
