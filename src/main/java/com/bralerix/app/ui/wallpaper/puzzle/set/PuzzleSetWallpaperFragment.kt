/*
 * A bottom sheet that applies a wallpaper image, passed as a Uri in the arguments, to the home
 * screen, the lock screen or both. Each choice button calls the view model's apply with a
 * WallpaperManager flag where the platform supports one. The view model's applying, applySuccess
 * and applyFailed streams then drive button and progress visibility and completion. On success the
 * sheet dismisses itself and posts a fragment result naming the target. The click listeners in
 * initObservers go only on the views initViews put in visibleChoiceViews, so that list must be
 * filled first.
 */
package com.bralerix.app.ui.wallpaper.puzzle.set

import android.app.WallpaperManager
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.bralerix.app.ad.AdCoverManager
import com.synovik.inputmethod.databinding.DialogPuzzleWallpaperSetBinding
import com.tallatro.util.EventObserver
import app.extension.getParcelableCompat
import base.BindingBottomSheetDialogFragment
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class PuzzleSetWallpaperFragment : BindingBottomSheetDialogFragment<DialogPuzzleWallpaperSetBinding>(),
    View.OnClickListener {

    /**
     * Read from the arguments in initObservers and passed to apply as is; it stays null if the
     * fragment was built without newInstance.
     */
    private var resultUri: Uri? = null

    private val viewModel by viewModels<PuzzleSetWallpaperViewModel>()
    /**
     * The choice buttons shown for this API level; every click listener and visibility toggle goes
     * through this list.
     */
    private val visibleChoiceViews = arrayListOf<View>()

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.setAsWallpaperTV -> {
                val appContext = requireContext().applicationContext
                // The target flags need API 24 (N). Older devices use the flagless apply, so the
                // lock screen choice falls back to it too.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    viewModel.apply(appContext, resultUri, WallpaperManager.FLAG_SYSTEM)
                } else {
                    viewModel.apply(appContext, resultUri)
                }
            }
            R.id.setAsLockscreenTV -> {
                val appContext = requireContext().applicationContext
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    viewModel.apply(appContext, resultUri, WallpaperManager.FLAG_LOCK)
                } else {
                    viewModel.apply(appContext, resultUri)
                }
            }
            R.id.setAsBothTV -> {
                val appContext = requireContext().applicationContext
                viewModel.apply(appContext, resultUri)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogPuzzleWallpaperSetBinding {
        return DialogPuzzleWallpaperSetBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AdCoverManager.exitPage()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted so the view is attached to the sheet container before setupDialog reads its
        // parent; isAdded skips the setup if the fragment was detached in the meantime.
        view.post {
            if (isAdded) {
                setupDialog(view)
            }
        }
    }

    private fun setupDialog(view: View) {
        // A peek height equal to the full screen height makes the sheet open fully. If the parent
        // is not a View with a BottomSheetBehavior, the exception is swallowed and the sheet keeps
        // its defaults.
        try {
            (view.parent as View).let {
                it.setBackgroundColor(Color.TRANSPARENT)
                val behavior = BottomSheetBehavior.from(it)
                behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
            }
        } catch (e: Exception) {
        }
    }

    override fun initViews() {
        super.initViews()
        // Below API 24 only setAsWallpaperTV is made visible; the other two keep their layout
        // visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            visibleChoiceViews.add(binding.setAsWallpaperTV)
            visibleChoiceViews.add(binding.setAsLockscreenTV)
            visibleChoiceViews.add(binding.setAsBothTV)
        } else {
            visibleChoiceViews.add(binding.setAsWallpaperTV)
        }
        visibleChoiceViews.forEach { it.visibility = View.VISIBLE }
    }

    override fun initObservers() {
        super.initObservers()
        resultUri = arguments?.getParcelableCompat(KEY_WALLPAPER_CONTENT, Uri::class.java)
        visibleChoiceViews.forEach { it.setOnClickListener(this) }

        // isInvisible keeps the buttons' space, so the sheet does not change height while the
        // progress bar shows.
        viewModel.applying.observe(viewLifecycleOwner) { applying ->
            visibleChoiceViews.forEach {
                it.isInvisible = applying
            }
            binding.progressBar.isVisible = applying
        }

        viewModel.applySuccess.observe(viewLifecycleOwner, EventObserver {
            onSetComplete(it)
        })

        // A failure restores the buttons and hides the progress bar directly, so the user can
        // choose again.
        viewModel.applyFailed.observe(viewLifecycleOwner, EventObserver {
            Toast.makeText(requireContext().applicationContext, R.string.wallpaper_set_error_msg, Toast.LENGTH_SHORT).show()
            visibleChoiceViews.forEach { v ->
                v.visibility = View.VISIBLE
            }
            binding.progressBar.visibility = View.GONE
        })

        AdCoverManager.enterPage()

    }

    /**
     * Any value other than the two single flags, such as 0 or both flags combined, maps to "both".
     */
    private fun convertWhichToTarget(which: Int): String {
        return when (which) {
            WallpaperManager.FLAG_SYSTEM -> "wallpaper"
            WallpaperManager.FLAG_LOCK -> "screenlock"
            else -> "both"
        }
    }

    private fun onSetComplete(which: Int) {
        // dismissAllowingStateLoss does not throw if success arrives after the state was saved.
        dismissAllowingStateLoss()
        Toast.makeText(
            requireContext().applicationContext,
            R.string.wallpaper_set_success_msg,
            Toast.LENGTH_SHORT
        ).show()
        // Listeners registered for KEY_WALLPAPER_SET receive the target string under KEY_TARGET.
        setFragmentResult(KEY_WALLPAPER_SET, bundleOf(KEY_TARGET to convertWhichToTarget(which)))
    }

    companion object {
        private const val TAG: String = "PuzzleSetWallpaper"
        private const val KEY_WALLPAPER_CONTENT = "key_wallpaper_uri"
        const val KEY_WALLPAPER_SET = "puzzle_wallpaper_set"
        const val KEY_TARGET = "puzzle_target"
        /**
         * Stores the Uri under the key that initObservers reads back.
         */
        fun newInstance(uri: Uri): PuzzleSetWallpaperFragment {
            val args = Bundle()
            args.putParcelable(KEY_WALLPAPER_CONTENT, uri)
            val fragment = PuzzleSetWallpaperFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
