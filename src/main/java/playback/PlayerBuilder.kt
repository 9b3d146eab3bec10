package playback

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

/** A muted player that loops its video, as wallpaper previews play them. */
class PlayerBuilder(private val context: Context) {
    fun build(): ExoPlayer = ExoPlayer.Builder(context).build().apply {
        volume = 0f
        repeatMode = Player.REPEAT_MODE_ALL
    }
}
