package testing

import android.view.View
import com.bralerix.app.ui.wallpaper.detail.WallpaperDetailNewActivity
import com.synovik.inputmethod.databinding.ActivityWallpaperDetailNewBinding
import com.synovik.inputmethod.databinding.WallpaperSetAsFragmentBinding
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** On a wallpaper's detail screen whose wallpaper is free or unlocked: downloads it, then opens "set as". */
fun WallpaperDetailNewActivity.downloadThenSetAs(binding: ActivityWallpaperDetailNewBinding): WallpaperSetAsFragmentBinding {
    waitUntil { binding.btnUnlock.visibility == View.VISIBLE }
    // Each button ignores a tap within 300 ms of the last.
    ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
    binding.btnUnlock.performClick()
    waitUntil { binding.btnApply.visibility == View.VISIBLE }
    ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
    binding.btnApply.performClick()
    ShadowLooper.idleMainLooper()
    return WallpaperSetAsFragmentBinding.bind(supportFragmentManager.findFragmentByTag("set_as")!!.requireView())
}
