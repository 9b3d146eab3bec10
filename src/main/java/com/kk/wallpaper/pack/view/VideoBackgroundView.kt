/*
 * Plays a video Uri without controls, using an ExoPlayer built by PlayerBuilder. setData replaces
 * any old player with a prepared one but does not attach it. start attaches it and plays, stop
 * pauses, and release detaches and frees it.
 */
package com.kk.wallpaper.pack.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import content.ContentView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import playback.PlayerBuilder

class VideoBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : StyledPlayerView(context, attrs), ContentView<Uri> {

    private var player: ExoPlayer? = null

    init {
        // Zoom fills the view by cropping rather than letterboxing.
        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        useController = false
    }

    override fun start() {
        setPlayer(player)
        player?.let {
            it.playWhenReady = true
        }
    }

    override fun stop() {
        player?.let {
            it.playWhenReady = false
        }
    }

    override fun setData(t: Uri?) {
        if (t != null) {
            // Frees the previous player first so two players never coexist.
            release()
            val playerBuilder = PlayerBuilder(context)
            val videoPlayer = playerBuilder.build()

            val mediaItem = MediaItem.fromUri(t)
            videoPlayer.setMediaItem(mediaItem)
            videoPlayer.prepare()

            this.player = videoPlayer
        } else {
            release()
        }
    }

    override fun release() {
        player?.playWhenReady = false
        // Detached from the view before release so the view does not hold a freed player.
        setPlayer(null)
        player?.release()
        player = null
    }
}
