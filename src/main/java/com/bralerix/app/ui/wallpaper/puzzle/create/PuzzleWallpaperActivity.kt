/*
 * Lets the user fill a puzzle wallpaper template with their own photos, then save it and open the
 * result screen. The template and a TrackSpec arrive in the intent. Tapping a layer runs the
 * system image picker, then a crop screen at that layer's aspect ratio; the view model loads the
 * crop and emits a bitmap that replaces the layer's image. Save either opens the result screen,
 * shows the unlock sheet, or renders the maker view to a bitmap and hands it to the view model.
 * Save progress and outcome flow back through LiveData observers to the listener the unlock sheet
 * registers.
 */
package com.bralerix.app.ui.wallpaper.puzzle.create

import app.adslot.WallpaperDetailEnterInterstitial
import app.adslot.WallpaperDetailExitInterstitial
import app.adslot.WallpaperUnlockNativeAd
import app.adslot.WallpaperUnlockRewarded
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.util.Log
import android.util.Size
import android.util.SizeF
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import base.BindingActivity
import com.quaberia.diy.theme.crop.ImageCropActivity
import com.bralerix.app.ad.BannerAd
import com.bralerix.app.ad.InterstitialAd2
import com.bralerix.app.ad.showAd
import com.bralerix.app.ad.showEmbeddedAd
import com.bralerix.app.data.model.ins.story.InsStoryTemplate
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourceUnlockHost
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.story.maker.PhotoMakerView
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.wallpaper.puzzle.result.PuzzleWallpaperResultActivity
import com.synovik.inputmethod.databinding.ActivityPuzzleWallpaperBinding
import com.tallatro.util.EventObserver
import config.AppConfig
import app.extension.getParcelableExtraCompat
import app.extension.launchSafely
import app.extension.startActivitySafely
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.layer.BitmapLayer
import norvizo.WpEditBoNaScene
import puzzle.PuzzleTracker
import app.track.ins.copyFrom
import app.track.ins.getSpecFromIntent
import app.track.ins.putSpecInIntent
import app.util.bindClick
import app.util.getScreenWidth
import app.util.showToast

/**
 * Implements ResourceUnlockHost so the unlock bottom sheet can register its progress listener,
 * supply ads and call back into applyResource or unlockResource.
 */
class PuzzleWallpaperActivity : BindingActivity<ActivityPuzzleWallpaperBinding>(),
    ResourceUnlockHost {

    companion object {
        private const val TAG = "PuzzleWallpaperActivity"

        private const val EXTRA_FROM_STORY_TEMPLATE = "extra_from_story_template"

        /**
         * initViews reads the template and spec back from these extras and finishes the activity
         * at once if the template is absent.
         */
        fun createIntent(context: Context, template: InsStoryTemplate, trackSpec: TrackSpec) =
            Intent(context, PuzzleWallpaperActivity::class.java).apply {
                putExtra(EXTRA_FROM_STORY_TEMPLATE, template)
                putSpecInIntent(trackSpec)
            }
    }

    private val viewModel: PuzzleWallpaperViewModel by viewModels()

    private var templateData: InsStoryTemplate? = null

    /**
     * Size of the BitmapLayer that was selected when the picker opened, kept across the picker
     * round trip to pick the crop ratio; null when the selected layer is not a BitmapLayer.
     */
    private var pendingSize: SizeF? = null

    /**
     * Set only by the unlock sheet through setResourceListener; every call on it is null-safe, so
     * saving without the sheet still works.
     */
    private var resourceDownloadListener: ResourceDownloadListener? = null

    private val getImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) {
        onGetSystemImageResult(it)
    }

    private val cropImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onCropImageResult(it)
        }

    /**
     * Filled from the intent in initViews and attached to the view model before any tracking
     * report is built from it.
     */
    private val trackSpec = TrackSpec()

    override fun initObservers() {
        super.initObservers()
        registerDataObservers()
        loadTemplate()
        initViewClick()
        // Back presses go through the quit dialog instead of finishing directly, the same as the
        // close button.
        onBackPressedDispatcher.addCallback {
            onFinishActivity()
        }
    }

    override fun initViews() {
        super.initViews()
        intent?.let {
            templateData = it.getParcelableExtraCompat(EXTRA_FROM_STORY_TEMPLATE, InsStoryTemplate::class.java)
            trackSpec.copyFrom(it.getSpecFromIntent())
        }
        // With no template there is nothing to edit, so the screen closes before the view model or
        // maker view are set up.
        if (templateData == null) {
            finish()
            return
        }
        viewModel.attach(trackSpec)
        initMakeView()
        WallpaperDetailEnterInterstitial.showAd(this)
    }

    private fun initMakeView() {

        // Posted so the maker view has been laid out and width and height are real; the safe zone
        // is its bounds inset by the handle radius, e.g. 1080x1920 with radius 20 gives RectF(20,
        // 20, 1060, 1900).
        binding.root.post {
            realBinding?.makerView?.apply {
                val safetyZone = RectF(0f, 0f, width.toFloat(), height.toFloat()).apply {
                    val handleRadius = PhotoMakerView.getHandleRadius(this@PuzzleWallpaperActivity.resources)
                    inset(handleRadius, handleRadius)
                }
                setSafeZone(safetyZone)
                viewModel.attachStorySafeZone(safetyZone)
            }
        }
        binding.makerView.onLayerClick = {
            // 进入编辑
            openGetContent()
            PuzzleTracker.addClick(viewModel.buildReportTrackSpec())
        }
    }

    private fun initViewClick() {
        binding.ivClose.setOnClickListener {
            onFinishActivity()
        }
        binding.tvSave.bindClick {
            // Three outcomes: if the wallpaper can already be applied, open the result; otherwise
            // show the unlock sheet when getHasUnlock is true, or else save directly.
            if (viewModel.getHasCanApply()) {
                // Apply
                applyWallpaper()
                // Only the apply branch builds the report spec with true.
                PuzzleTracker.saveClick(viewModel.buildReportTrackSpec(true))
            } else {
                if (viewModel.getHasUnlock()) {
                    showUnlockDialogFragment()
                } else {
                    savePuzzleWallpaper()
                }
                PuzzleTracker.saveClick(viewModel.buildReportTrackSpec())
            }
        }
    }

    private fun loadTemplate() {
        val templateData = templateData ?: return
        viewModel.loadStory(templateData)
        PuzzleTracker.showEditPage(viewModel.buildReportTrackSpec())
    }

    private fun onCropImageResult(result: ActivityResult) {
        // A cancelled crop or a result without a Uri leaves the layer unchanged.
        if (result.resultCode != RESULT_OK) return
        val uri = result.data?.data ?: return
        viewModel.loadCropImage(applicationContext, uri)
    }

    private fun onGetSystemImageResult(uri: Uri?) {
        // Crop ratio is width / height of the remembered layer, e.g. 300x600 gives 0.5; with no
        // layer size it falls back to 1.36.
        val ratio = if (pendingSize == null) {
            1.36f
        } else {
            (pendingSize?.width ?: 1f) / (pendingSize?.height ?: 1f)
        }
        cropImageLauncher.launchSafely(ImageCropActivity.newIntent(this@PuzzleWallpaperActivity, uri, ratio))
        if (AppConfig.DEV) {
            Log.i(TAG, "onGetSystemImageResult: ratio : $ratio")
        }
    }

    private fun openGetContent() {
        val selectedLayer = binding.makerView.selectedLayer
        // Remembered before launching, because the result callback has no access to which layer
        // was tapped.
        pendingSize = (selectedLayer as? BitmapLayer)?.size
        getImageLauncher.launchSafely("image/*")
        if (AppConfig.DEV) {
            Log.i(TAG, "openGetContent: size: $pendingSize")
        }
    }

    private fun registerDataObservers() {
        viewModel.loading.observe(this) {
            binding.flLoading.isVisible = it
        }

        viewModel.storyRecord.observe(this) {
            binding.makerView.attachRecorder(it)
        }

        viewModel.replaceBitmapEvent.observe(this, EventObserver { bitmap: Bitmap ->
            binding.makerView.replaceLayerBitmap(bitmap)
        })

        // View-model save progress goes straight to the unlock sheet's listener when one is
        // registered.
        viewModel.saveWallpaperProgress.observe(this) {
            resourceDownloadListener?.onProgress(it)
        }

        viewModel.saveWallpaperFailed.observe(this, EventObserver {
            resourceDownloadListener?.onDownloadedFailed()
            showToast(R.string.network_error)
        })

        // After a successful save the button reads "apply"; subscribed users for whom
        // getHasCanApply is true go straight on to the result screen.
        viewModel.saveWallpaperSuccess.observe(this) {
            resourceDownloadListener?.onDownloaded()
            binding.tvSave.text = getString(R.string.apply)
            if (Subscribe2.isSubscribed() && viewModel.getHasCanApply()) {
                applyWallpaper()
            }
        }
    }

    private fun savePuzzleWallpaper() {
        // Progress is reported as 10 before rendering and 50 after; later values come from
        // saveWallpaperProgress.
        resourceDownloadListener?.onStartDownload()
        resourceDownloadListener?.onProgress(1 * 10)
        // Output height is screen width divided by 0.56, e.g. a width of 1080 gives 1928 after
        // truncation, so the render is 1080x1928.
        val height = (getScreenWidth() / 0.56).toInt()
        val size = Size(getScreenWidth(), height)
        // A null bitmap is passed on when the binding is already gone; the view model decides what
        // to do with it.
        val bitmap = if (realBinding?.makerView != null) {
            realBinding?.makerView?.renderToBitmap(size, true)
        } else {
            null
        }
        resourceDownloadListener?.onProgress(5 * 10)
        viewModel.saveWallpaper(bitmap)
    }

    /**
     * Negative button finishes with the exit interstitial; positive runs the given callback, which
     * onFinishActivity uses to open the unlock sheet.
     */
    private fun showQuitDialogFragment(positive: () -> Unit) {
        GeneralDialogFragment.setContent(getString(R.string.puzzle_wallpaper_exit_dialog_text))
            .setNegativeText(getString(R.string.font_create_exit_negative_text))
            .setNegativeClick {
                finishCurrentActivity()
                true
            }
            .setPositiveText(getString(R.string.puzzle_wallpaper_exit_dialog_positive))
            .setPositiveColor(R.color.font_create_positive_text_color)
            .setPositiveClick {
                positive.invoke()
                true
            }
            .create()
            .showAllowingStateLoss(supportFragmentManager, "QuitDialog")
    }

    /**
     * The exit interstitial is requested before finish, while this activity can still host it.
     */
    private fun finishCurrentActivity() {
        WallpaperDetailExitInterstitial.showAd(this)
        finish()
    }

    private fun showUnlockDialogFragment() {
        val fragment = UnlockBottomSheetFragment.setMode(0)
            .setUnlockTitle(getString(R.string.puzzle_wallpaper_unlock_title_text))
            .setApplyTitle(getString(R.string.unlock_successfully))
            .newInstance(this@PuzzleWallpaperActivity)
        UnlockBottomSheetFragment.showUnlockSheet(fragment, supportFragmentManager)
    }

    override fun getViewBinding(): ActivityPuzzleWallpaperBinding =
        ActivityPuzzleWallpaperBinding.inflate(layoutInflater, null, false)

    /**
     * Called by the unlock sheet once the resource is ready to use.
     */
    override fun applyResource() {
        applyWallpaper()
    }

    private fun applyWallpaper() {
        val trackSpec = viewModel.buildReportTrackSpec(true)
        // Uses the Uri from the last successful save, or Uri.EMPTY if nothing has been saved yet.
        val uri = viewModel.saveWallpaperSuccess.value ?: Uri.EMPTY
        startActivitySafely(PuzzleWallpaperResultActivity.createIntent(this, uri, trackSpec))
        // Finishes so that going back from the result screen does not return to the editor.
        finish()
    }

    /**
     * Marks the user as unlocked before saving, then reports the unlock click.
     */
    override fun unlockResource() {
        viewModel.setUserUnlocked(true)
        savePuzzleWallpaper()
        PuzzleTracker.unlockClick(viewModel.buildReportTrackSpec(true))
    }

    fun getResourcePage(): FragmentActivity {
        return this
    }

    override fun setResourceListener(listener: ResourceDownloadListener?) {
        resourceDownloadListener = listener
    }

    override fun getUnlockAd(): InterstitialAd2 {
        return WallpaperUnlockRewarded
    }

    override fun getEmbeddedAd(): BannerAd {
        return WallpaperUnlockNativeAd
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.puzzle_wallpaper_unlock_title_text)
    }

    /**
     * Shows the embedded ad on every resume and preloads the unlock rewarded ad, the native ad and
     * the exit interstitial that later steps use.
     */
    override fun onResume() {
        super.onResume()
        WpEditBoNaScene.showEmbeddedAd(binding.adContainer, this)
        WallpaperUnlockRewarded.loadAd(this)
        WpEditBoNaScene.loadAd(this)
        WallpaperUnlockNativeAd.loadAd(this)
        WallpaperDetailExitInterstitial.loadAd(this)
    }

    /**
     * Shared by the back press callback and the close button.
     */
    private fun onFinishActivity() {
        showQuitDialogFragment {
            showUnlockDialogFragment()
        }
    }
}
