/*
 * Plays sound files through one SoundPool, loading each path on first request and playing it once
 * loading finishes. Each path has a SoundItemState that goes from empty to loading, possibly to
 * play-requested, then to ready. play starts these steps, and the pool's load-complete callback
 * finishes them. Without init there is no pool, so loading returns 0 and the item stays empty.
 * release drops items and the pool, after which init can build a new one.
 */
package app.sound

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import widget.util.Logger

class SoundPlayer {
    private var soundPool: SoundPool? = null
    /**
     * One entry per path; entries are kept after loading, so later plays reuse the sample id.
     */
    private val items = ArrayList<SoundItemState>()

    private val loadCompleteListener =
        SoundPool.OnLoadCompleteListener { soundPool, sampleId, status ->
            onLoadComplete(soundPool, sampleId, status)
        }

    /**
     * Matches the exact path; a new item starts empty with id 0, and 0 means "no sample"
     * throughout.
     */
    private fun findOrCreateItem(path: String): SoundItemState {
        var item = items.firstOrNull { it.path == path }
        if (item == null) {
            item = SoundItemState(path, 0, SoundItemState.STATE_EMPTY)
            items.add(item)
        }

        return item
    }

    fun init(context: Context) {
        // Repeated calls are ignored until release clears the pool.
        if (soundPool != null) {
            return
        }

        soundPool = SoundPool.Builder()
            .setMaxStreams(3)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build()
            )
            .build()

        soundPool?.setOnLoadCompleteListener(loadCompleteListener)
    }

    fun play(path: String) {
        val item = findOrCreateItem(path)
        Logger.info { "SoundPlayer, play: item: $item" }
        when (item.state) {
            SoundItemState.STATE_EMPTY -> {
                loadSound(item)
            }

            SoundItemState.STATE_SOUND_LOADING -> {
                // Example: two plays before loading ends give one playback, because LOADING and
                // PLAY_REQ each lead to a single play in onLoadComplete.
                item.state = SoundItemState.STATE_SOUND_PLAY_REQ
            }

            SoundItemState.STATE_SOUND_READY -> {
                // Full volume on both channels, priority 0, no loop, normal rate.
                soundPool?.play(item.soundId, 1.0f, 1.0f, 0, 0, 1.0f)
            }

            else -> {
                Logger.error { "SoundPlayer, play: called in wrong state: ${item.state} +  for sound: ${item.path}" }
            }
        }
    }

    /**
     * Finds the item by the sample id that load returned; unknown ids are logged and ignored.
     */
    private fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
        val item = items.firstOrNull { it.soundId == sampleId }
        if (item == null) {
            Logger.error { "SoundPlayer, loadComplete: item not find" }
            return
        }

        if (item.soundId != sampleId) {
            Logger.error { "SoundPlayer, loadComplete: item.soundId not sampleId item: $item, sampleId: $sampleId" }
            return
        }

        Logger.info { "SoundPlayer, loadComplete: sampleId: $sampleId, status: $status, item: $item" }
        var playSoundId = 0
        synchronized(item) {
            when {
                // A nonzero status means the load failed: the item goes back to empty with id 0,
                // so the next play loads again, and nothing plays now.
                status != 0 -> {
                    item.state = SoundItemState.STATE_EMPTY
                    item.soundId = 0

                    Logger.error {
                        "SoundPlayer, loadComplete: error: $status loading sound: ${item.path}"
                    }
                    return
                }

                // Both loading states end as ready and play once; any other state leaves
                // playSoundId at 0, so nothing plays.
                item.state == SoundItemState.STATE_SOUND_LOADING -> {
                    playSoundId = item.soundId
                    item.state = SoundItemState.STATE_SOUND_READY
                }

                item.state == SoundItemState.STATE_SOUND_PLAY_REQ -> {
                    playSoundId = item.soundId
                    item.state = SoundItemState.STATE_SOUND_READY
                }

                else -> {
                    Logger.error {
                        "SoundPlayer, loadComplete: called in wrong state: ${item.state}  for sound: ${item.path}"
                    }
                }
            }
        }

        Logger.info { "SoundPlayer, loadComplete: playSoundId: $playSoundId, item: $item" }
        val countId = playSoundId
        if (countId != 0) {
            soundPool?.play(countId, 1.0f, 1.0f, 0, 0, 1.0f)
        }
    }

    private fun loadSound(item: SoundItemState): Int {
        // A null pool or a non-positive result leaves the item unchanged, and the method returns
        // 0.
        val sound = soundPool?.load(item.path, 1) ?: 0
        if (sound > 0) {
            item.soundId = sound
            item.state = SoundItemState.STATE_SOUND_LOADING
            return sound
        }

        return 0
    }

    fun release() {
        // Items are cleared with the pool because their sample ids belong to that pool; after
        // init, each path loads again from empty.
        items.clear()
        soundPool?.release()
        soundPool = null
    }

    companion object
}
