/*
 * Plays a looping video as a live wallpaper. Each engine creates a MediaPlayer on its surface when
 * the surface is created, plays it only while visible, and releases it when the surface is
 * destroyed.
 */
package com.tallatro.videowallpaper

import android.media.MediaPlayer
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import livewallpaper.liveWallpaperVideo

/** Live wallpaper that loops the applied video on the home screen. */
class VideoWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = VideoEngine()

    inner class VideoEngine : Engine() {
        private var player: MediaPlayer? = null

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            // When liveWallpaperVideo returns null, or setup throws, player stays null and
            // visibility changes do nothing.
            val (uri, volume) = liveWallpaperVideo() ?: return
            player = try {
                MediaPlayer().apply {
                    setSurface(holder.surface)
                    setDataSource(this@VideoWallpaperService, uri)
                    isLooping = true
                    setVolume(volume, volume)
                    // prepare runs synchronously, so the player is ready before its first start,
                    // and playback waits for onVisibilityChanged.
                    prepare()
                }
            } catch (e: Exception) {
                null
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            val player = player ?: return
            if (visible) player.start() else player.pause()
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            player?.release()
            player = null
            super.onSurfaceDestroyed(holder)
        }
    }
}
