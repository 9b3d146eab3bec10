/*
 * Tracks the pool sample id and load state of one sound path; state holds one of the four
 * companion constants.
 */
package app.sound

data class SoundItemState(val path: String, var soundId: Int, var state: Int) {


    companion object {
        const val STATE_EMPTY = 0
        const val STATE_SOUND_LOADING = 1
        const val STATE_SOUND_PLAY_REQ = 2
        const val STATE_SOUND_READY = 3
    }
}
