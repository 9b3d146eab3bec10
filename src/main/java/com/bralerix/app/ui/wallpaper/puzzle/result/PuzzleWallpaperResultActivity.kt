/*
 * Shows the saved puzzle wallpaper and lets the user set it. The uri and track spec come from the
 * intent that createIntent builds. Tapping tvSet opens PuzzleSetWallpaperFragment with that uri.
 * That sheet's result under KEY_WALLPAPER_SET carries the chosen target, which is written into the
 * spec and reported. The page's show, click and apply events all go to PuzzleTracker with the same
 * spec.
 */
package com.bralerix.app.ui.wallpaper.puzzle.result

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.extension.getParcelableExtraCompat
import app.track.ins.copyFrom
import app.track.ins.getSpecFromIntent
import app.track.ins.putSpecInIntent
import app.util.bindClick
import base.BindingActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.wallpaper.puzzle.set.PuzzleSetWallpaperFragment
import com.synovik.inputmethod.databinding.ActivityPuzzleWallpaperResultBinding
import puzzle.PuzzleTracker

/**
 * Shows the saved puzzle wallpaper ([EXTRA_URI], a file uri) and sets it as the wallpaper through
 * the set-as sheet.
 */
class PuzzleWallpaperResultActivity : BindingActivity<ActivityPuzzleWallpaperResultBinding>() {

    companion object {
        private const val EXTRA_URI = "extra_wallpaper_uri"

        /**
         * Builds the only intent shape initViews reads: the uri under EXTRA_URI and the spec
         * through putSpecInIntent.
         */
        fun createIntent(context: Context, uri: Uri, trackSpec: TrackSpec): Intent =
            Intent(context, PuzzleWallpaperResultActivity::class.java).apply {
                putExtra(EXTRA_URI, uri)
                putSpecInIntent(trackSpec)
            }
    }

    private val trackSpec = TrackSpec()

    override fun getViewBinding(): ActivityPuzzleWallpaperResultBinding =
        ActivityPuzzleWallpaperResultBinding.inflate(layoutInflater, null, false)

    override fun getPageName(): String = "puzzle_unlock_page"

    override fun initViews() {
        super.initViews()
        trackSpec.copyFrom(intent.getSpecFromIntent())
        // A missing extra becomes Uri.EMPTY, so the image view and the sheet get an empty uri
        // rather than null.
        val uri = intent.getParcelableExtraCompat(EXTRA_URI, Uri::class.java) ?: Uri.EMPTY
        binding.ivBack.setOnClickListener { finish() }
        binding.ivResult.setImageURI(uri)
        binding.tvSet.bindClick {
            PuzzleSetWallpaperFragment.newInstance(uri)
                .showAllowingStateLoss(supportFragmentManager, "PuzzleSetWallpaper")
            PuzzleTracker.applyUnlockClick(trackSpec)
        }
        // Registered with the activity as lifecycle owner, so a result is delivered only while the
        // activity is at least started; a later registration for the same key replaces this one.
        supportFragmentManager.setFragmentResultListener(PuzzleSetWallpaperFragment.KEY_WALLPAPER_SET, this) { _, result ->
            PuzzleTracker.applyUnlock(trackSpec.apply {
                target = result.getString(PuzzleSetWallpaperFragment.KEY_TARGET).orEmpty()
            })
        }
        PuzzleTracker.showUnlockPage(trackSpec)
    }
}
