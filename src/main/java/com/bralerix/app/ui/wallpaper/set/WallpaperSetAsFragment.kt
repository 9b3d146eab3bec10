/*
 * Shows a bottom sheet that lets the user apply a wallpaper to the home screen, the lock screen or
 * both, offering only the choices that the wallpaper and OS version allow. A click passes a
 * WallpaperManager flag, or no flag, to WallpaperSetAsViewModel. The fragment watches the view
 * model's applying state to swap the choices for a progress bar, and its applied event to dismiss,
 * toast and publish a fragment result. Three further events open the system live-wallpaper picker
 * for a matching service, whose result either completes or reports a cancel back to the view
 * model.
 */
package com.bralerix.app.ui.wallpaper.set

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.service.wallpaper.WallpaperService
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kk.parallax.wallpaper.ParallaxWallpaperService
import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.track.TrackSpec
import com.synovik.inputmethod.databinding.WallpaperSetAsFragmentBinding
import com.tallatro.gwp.GravityWallpaperService
import com.tallatro.gwp.WallpaperSettings
import com.tallatro.util.EventObserver
import com.tallatro.videowallpaper.VideoWallpaperService
import app.adslot.WallpaperSetNativeAd
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.track.ins.ThemePackTrack
import app.track.ins.getSpecFromBundle
import app.track.ins.putSpecInBundle
import kotlin.reflect.KClass
import base.BindingBottomSheetDialogFragment

class WallpaperSetAsFragment :
    BindingBottomSheetDialogFragment<WallpaperSetAsFragmentBinding>(),
    View.OnClickListener {

    companion object {
        const val KEY_WALLPAPER_SET = "wallpaper_set"
        const val KEY_TARGET = "target"
        private const val KEY_WALLPAPER = "wallpaper"

        /**
         * The wallpaper and track spec travel in the arguments; initViews reads the wallpaper back
         * under the same private key, and bundleOf accepts the wallpaper only if its type is one a
         * Bundle can hold.
         */
        fun create(wallpaper: WallContent, trackSpec: TrackSpec): WallpaperSetAsFragment {
            return WallpaperSetAsFragment().apply {
                arguments = bundleOf(
                    KEY_WALLPAPER to wallpaper,
                ).apply {
                    this.putSpecInBundle(trackSpec)
                }
            }
        }
    }

    private val viewModel: WallpaperSetAsViewModel by viewModels()

    //"Set as", include home, lock screen and both
    private val visibleChoiceViews = ArrayList<View>()

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment reaches STARTED. On RESULT_OK it completes with 0, which matches neither
     * FLAG_SYSTEM (1) nor FLAG_LOCK (2), so the reported target is "both".
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                WallpaperSettings.saveElements(requireContext().applicationContext)
                onSetComplete(0)
            } else {
                viewModel.onApplyCanceled()
            }
        }

    /**
     * The component names a service in this app's own package, so the system picker previews that
     * live wallpaper and returns to the launcher callback.
     */
    private fun <T : WallpaperService> launchWallpaperApply(serviceClazz: KClass<T>) {
        val component = ComponentName(
            requireContext().applicationContext,
            serviceClazz.java
        )
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component)
        launcher.launch(intent)
    }

    /**
     * dismissAllowingStateLoss does not throw if completion arrives after the fragment's state was
     * saved, for example on return from the picker. Listeners registered for KEY_WALLPAPER_SET
     * receive the target string under KEY_TARGET.
     */
    private fun onSetComplete(which: Int) {
        dismissAllowingStateLoss()
        Toast.makeText(
            requireContext().applicationContext,
            R.string.wallpaper_set_success_msg,
            Toast.LENGTH_SHORT
        ).show()
        setFragmentResult(KEY_WALLPAPER_SET, bundleOf(KEY_TARGET to convertWhichToTarget(which)))
    }

    /**
     * Set dialog height.
     */
    private fun setupDialog(dialog: View) {
        // Opening the sheet at full screen height makes it fully expanded at once. The cast or
        // BottomSheetBehavior.from throws if the parent is not a bottom sheet container; the error
        // is swallowed and the sheet keeps its default height.
        try {
            val parent = dialog.parent as View
            parent.setBackgroundColor(Color.TRANSPARENT)
            val behavior = BottomSheetBehavior.from(parent)
            behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
        } catch (ignore: Exception) {
        }
    }

    override fun initObservers() {
        binding.setAsWallpaperTV.setOnClickListener(this)
        binding.setAsLockscreenTV.setOnClickListener(this)
        binding.setAsBothTV.setOnClickListener(this)

        viewModel.apply {
            // isInvisible keeps the hidden choices' layout space, so the sheet does not shrink
            // while the progress bar shows.
            applying.observe(viewLifecycleOwner) {
                //Show or hide loading progress bar.
                visibleChoiceViews.forEach { view -> view.isInvisible = it }
                binding.progressBar.isVisible = it
            }
            applied.observe(viewLifecycleOwner, EventObserver { which ->
                onSetComplete(which)
            })
            // These three observers use the fragment itself as lifecycle owner, not
            // viewLifecycleOwner like the two above.
            setParallaxWallpaper.observe(
                this@WallpaperSetAsFragment,
                EventObserver { launchWallpaperApply(ParallaxWallpaperService::class) })
            setGravityWallpaper.observe(
                this@WallpaperSetAsFragment,
                EventObserver { launchWallpaperApply(GravityWallpaperService::class) })
            setVideoWallpaper.observe(
                this@WallpaperSetAsFragment,
                EventObserver { launchWallpaperApply(VideoWallpaperService::class) })
        }
    }

    override fun initViews() {
        val wallpaper: WallContent? = arguments?.getParcelable(KEY_WALLPAPER)
        viewModel.wallpaper = wallpaper

        // A null wallpaper fails the isLive check, so on API 24 and above it gets all three
        // choices.
        if (wallpaper?.isLive() == true || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Live wallpapers and devices before API 24 only offer the home screen choice
            visibleChoiceViews.add(binding.setAsWallpaperTV)
        } else {
            visibleChoiceViews.add(binding.setAsWallpaperTV)
            visibleChoiceViews.add(binding.setAsLockscreenTV)
            visibleChoiceViews.add(binding.setAsBothTV)
        }
        // Only listed views are shown; the others keep whatever visibility the layout gives them.
        visibleChoiceViews.forEach { it.isVisible = true }

        WallpaperSetNativeAd.show(
            binding.adContainer,
            requireActivity()
        )

        // Tracking runs only when the host activity has an intent; missing arguments or spec fall
        // back to an empty TrackSpec.
        activity?.intent?.let {
            ThemePackTrack.trackRsApplyShow(it, arguments?.let { args -> args.getSpecFromBundle() } ?: TrackSpec())
        }
    }

    /**
     * Below API 24 every choice calls apply() without a flag, the same call as "both"; only API 24
     * and above pass a single-screen flag.
     */
    override fun onClick(v: View) {
        if (v == binding.setAsWallpaperTV) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                viewModel.apply(WallpaperManager.FLAG_SYSTEM)
            } else {
                viewModel.apply()
            }
        } else if (v == binding.setAsLockscreenTV) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                viewModel.apply(WallpaperManager.FLAG_LOCK)
            } else {
                viewModel.apply()
            }
        } else if (v == binding.setAsBothTV) {
            viewModel.apply()
        }

        activity?.intent?.let {
            // The labels match those from convertWhichToTarget, and any other clicked view counts
            // as "both".
            val spec = (arguments?.let { args -> args.getSpecFromBundle() } ?: TrackSpec()).apply {
                target =
                    if (v == binding.setAsWallpaperTV) "wallpaper" else if (v == binding.setAsLockscreenTV) "screenlock" else "both"
            }
            ThemePackTrack.trackRsApplySetClick(it, spec)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting waits until the view is attached, so its parent exists; the isAdded check skips
        // setup if the fragment was removed in the meantime.
        view.post {
            if (!isAdded) {
                return@post
            }
            setupDialog(view)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WallpaperSetAsFragmentBinding {
        return WallpaperSetAsFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * FLAG_SYSTEM gives "wallpaper" and FLAG_LOCK gives "screenlock"; anything else, such as 0
     * from the picker or 3 (both flags), gives "both".
     */
    private fun convertWhichToTarget(which: Int): String {
        return when (which) {
            WallpaperManager.FLAG_SYSTEM -> "wallpaper"
            WallpaperManager.FLAG_LOCK -> "screenlock"
            else -> "both"
        }
    }
}
