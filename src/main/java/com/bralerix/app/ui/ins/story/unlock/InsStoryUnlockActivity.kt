/*
 * Shows a finished story image and lets the user unlock it, then save it to the album.
 * InsStoryUnlockViewModel holds the unlock state, and its value picks the visible button. As the
 * ResourceUnlockHost, the activity supplies ads and titles to UnlockBottomSheetFragment and
 * receives unlockResource and applyResource callbacks from it. Every save goes through
 * PermissionRequester, and the view model does the actual work only once permission is granted.
 * Back navigation asks the user to stay unless the state is 3.
 */
package com.bralerix.app.ui.ins.story.unlock

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity

import base.BindingActivity

import com.bumptech.glide.Glide
import com.bralerix.app.ad.BannerAd
import com.bralerix.app.ad.InterstitialAd2
import com.bralerix.app.dialog.FontLoadingDialogFragment
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourceUnlockHost
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.unlock.PermissionRequester
import com.synovik.inputmethod.databinding.ActivityInsStoryUnlockBinding
import com.tallatro.util.EventObserver

import java.lang.ref.WeakReference

import app.track.ins.InsTracker
import app.track.ins.getSpecFromIntent
import app.track.ins.putSpecInIntent
import app.util.showToast

import ad.placement.StoryFinishNativeBanner
import ad.placement.StoryUnlockNative
import ad.placement.StoryUnlockRewarded

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class InsStoryUnlockActivity : BindingActivity<ActivityInsStoryUnlockBinding>(), ResourceUnlockHost {

    /**
     * Read from the launch intent in initViews. It is passed to viewModel.init and checked before
     * each save.
     */
    private var storyImg: Uri? = null

    private val permissionBridge = PermissionRequester(this)

    private val viewModel by viewModels<InsStoryUnlockViewModel>()

    private var storySaveLoadingDialog: FontLoadingDialogFragment? = null

    val resourcePage: FragmentActivity = this

    override fun getEmbeddedAd(): BannerAd? =
        StoryUnlockNative

    override fun getUnlockAd(): InterstitialAd2? = StoryUnlockRewarded

    override fun getUnlockedTitle(): String =
        getString(R.string.unlock_successfully)

    /**
     * The listener is held weakly so this activity does not keep it alive. A null argument to
     * setResourceListener clears it.
     */
    private var downloadListener: WeakReference<ResourceDownloadListener>? = null

    override fun setResourceListener(listener: ResourceDownloadListener?) {
        downloadListener = listener?.let { WeakReference(it) }
    }

    override fun initObservers() {
        permissionBridge.setOnGranted {
            // The save runs only if a story image Uri exists. The Uri is not passed here; the view
            // model uses what it got in init.
            storyImg?.let { viewModel.saveToAlbum() }
        }
        permissionBridge.setOnDenied {
        }
        viewModel.unlockState.observe(this) {
            // Both buttons are hidden first, so any state other than 1, 2 or 3 shows neither
            // button.
            binding.btnUnlock.isGone = true
            binding.btnSave.isGone = true
            // state 1 shows the unlock button, states 2 and 3 the save button
            when (it) {
                1 -> {
                    binding.btnUnlock.isVisible = true
                }

                2, 3 -> {
                    binding.btnSave.isVisible = true
                }
            }
        }
        viewModel.saveLoading.observe(this, EventObserver {
            if (it) {
                storySaveLoadingDialog = FontLoadingDialogFragment
                    .setContent(getString(R.string.font_create_save_text))
                    .create()
                storySaveLoadingDialog?.showAllowingStateLoss(
                    supportFragmentManager,
                    "MakeStory"
                )
            } else {
                storySaveLoadingDialog?.dismiss()
            }
        })
        viewModel.saveAlbumUri.observe(this, EventObserver {
            showToast("save successfully!")
        })
        // The view model receives storyImg, which only initViews sets. A locked story opens the
        // unlock sheet at once.
        viewModel.init(storyImg)
        if (viewModel.isLockState()) {
            showUnlockDialog()
        }
    }

    override fun initViews() {
        // This is null if the extra is missing.
        storyImg = intent?.getParcelableExtra(EXTRA_STORY_IMAGE)
        Glide.with(binding.ivPhoto).load(storyImg).into(binding.ivPhoto)

        // The system back gesture and the back button share one exit path.
        onBackPressedDispatcher.addCallback {
            onUserBack()
        }
        binding.btnBack.setOnClickListener {
            onUserBack()
        }
        binding.btnUnlock.setOnClickListener {
            intent?.getSpecFromIntent()
                ?.run { InsTracker.trackStoryFinishUnlock(this) }
            showUnlockDialog()
        }
        binding.btnSave.setOnClickListener {
            intent?.getSpecFromIntent()
                ?.run { InsTracker.trackStoryFinishSave(this) }
            saveToAlbum()
        }
    }

    override fun getViewBinding(): ActivityInsStoryUnlockBinding {
        return ActivityInsStoryUnlockBinding.inflate(layoutInflater)
    }

    override fun onResume() {
        super.onResume()
        // State is refreshed on every resume, and both unlock ads are reloaded, so returning to
        // the screen picks up changes.
        viewModel.refreshUnlockStatus()
        StoryUnlockRewarded.loadAd(this)
        StoryUnlockNative.loadAd(this)
        StoryFinishNativeBanner.show(binding.adContainer, this)
    }

    private fun onUserBack() {
        // Only state 3 exits directly. Any other value, null included, first shows the
        // stay-or-quit dialog.
        if (viewModel.unlockState.value != 3) {
            GeneralDialogFragment
                .setTitle(getString(R.string.ins_story_unlock_back_title))
                .setContent(getString(R.string.ins_story_unlock_back_remind))
                .setContentColor(R.color.text_secondary_level_color)
                .setNegativeText(getString(R.string.font_create_exit_negative_text))
                .setPositiveText(getString(R.string.diy_unlock_part_item_save))
                .setNegativeClick {
                    intent?.getSpecFromIntent()?.run {
                        InsTracker.trackStoryFinishRetainQuit(this)
                    }
                    finishActivity()
                    true
                }
                .setPositiveClick {
                    intent?.getSpecFromIntent()?.run {
                        InsTracker.trackStoryFinishRetainContinue(this)
                    }
                    // Continuing either reopens the unlock sheet or starts a save, depending on
                    // the current lock state.
                    if (viewModel.isLockState()) showUnlockDialog()
                    else saveToAlbum()
                    true
                }
                .create().show(supportFragmentManager, "remind")
            // The dialog's display is tracked after show is called.
            intent?.getSpecFromIntent()?.run { InsTracker.trackStoryFinishRetainShow(this) }
        } else {
            finishActivity()
        }
    }

    private fun finishActivity() {
        finish()
    }

    private fun showUnlockDialog() {
        // An intent without a spec falls back to an empty TrackSpec.
        val spec = intent?.getSpecFromIntent() ?: TrackSpec()
        val fragment = UnlockBottomSheetFragment.setMode(0)
            .setTrackSpec(spec)
            .newInstance(this)
        // If the fragment has no arguments bundle, these custom titles are skipped.
        fragment.arguments?.apply {
            putString("extra_apply_btn_title", getString(R.string.ins_story_unlock_save_gallery))
            putString("extra_apply_title", getString(R.string.unlock_successfully))
            putString("extra_unlock_title", getString(R.string.ins_story_unlock_title))
        }
        UnlockBottomSheetFragment.showUnlockSheet(fragment, supportFragmentManager)
    }

    private fun saveToAlbum() {
        // Saving only requests permission. The onGranted callback set in initObservers performs
        // the save.
        permissionBridge.requestPermissions()
    }

    /**
     * This is called back from the unlock sheet. It tracks the unlock, notifies the listener if it
     * is still alive, then tells the view model to unlock.
     */
    override fun unlockResource() {
        intent?.getSpecFromIntent()?.run { InsTracker.trackStoryUnlock(this) }
        downloadListener?.get()?.onDownloaded()
        viewModel.unlock()
    }

    override fun applyResource() {
        // The sheet's apply button saves the now unlocked story.
        saveToAlbum()
    }

    companion object {
        private const val EXTRA_STORY_IMAGE = "extra_story_image"

        /**
         * Launches the screen with the image Uri as a Parcelable extra, plus the tracking spec.
         */
        fun start(context: Activity, storyImg: Uri, trackSpec: TrackSpec) {
            val intent = Intent(context, InsStoryUnlockActivity::class.java).apply {
                putExtra(EXTRA_STORY_IMAGE, storyImg)
                putSpecInIntent(trackSpec)
            }
            context.startActivity(intent)
        }
    }
}
