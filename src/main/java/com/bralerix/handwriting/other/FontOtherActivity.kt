/*
 * Shows a detail page for one font item: the font is previewed on a keyboard view, and the page
 * drives an unlock, download/save and apply flow. `createIntent` puts the item in `KeyValueStore`,
 * and `initViews` reads it back, gives its font info to the view model and sets up tracking and
 * the preview. One action button changes meaning with the view model's theme state (0 unlock, 1
 * save, 2 apply), and LiveData observers update its label, the progress bar and a weakly held
 * download listener. When download progress reaches 100 the state moves to 2, and the apply event
 * opens a tryout keyboard screen and finishes this page.
 */
package com.bralerix.handwriting.other

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.extension.applicationViewModelFactory
import app.extension.getPageName
import app.extension.hasShowSplashAd
import app.extension.putSource
import app.extension.startActivitySafely
import app.track.ins.RewardType
import app.track.ins.copyFrom
import base.BindingActivity
import com.quaberia.diy.theme.complete.model.DiyThemeState
import com.bralerix.app.ad.BannerAd
import com.bralerix.app.ad.InterstitialAd2
import com.bralerix.app.ad.showAd
import com.bralerix.app.ad.showEmbeddedAd
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourceUnlockHost
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.handwriting.model.other.FontOtherItem
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.ActivityDiyCompleteBinding
import event.EventMessage
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import placement.BackInterstitialAd
import placement.DetailEmbeddedAd
import placement.EnterInterstitialAd
import placement.KeyboardAd
import be.PreloadAd
import placement.UnlockEmbeddedAd
import store.KeyValueStore
import java.lang.ref.WeakReference

class FontOtherActivity : BindingActivity<ActivityDiyCompleteBinding>(), ResourceUnlockHost {

    companion object {
        private const val KEY_FONT_OTHER = "key_font_other"
        private const val TAG = "FontOtherActivity"

        /**
         * The item is not put in the intent's extras; it goes into KeyValueStore under one fixed
         * key, so initViews reads whichever item the most recent call stored. The intent itself
         * carries only the source.
         */
        fun createIntent(context: Context, fontOtherItem: FontOtherItem, source: String): Intent {
            val intent = Intent(context, FontOtherActivity::class.java)
            intent.putSource(source)
            KeyValueStore.put(KEY_FONT_OTHER, fontOtherItem)
            return intent
        }
    }

    private var fontOtherItem: FontOtherItem? = null
    private val viewModel: FontOtherViewModel by viewModels { applicationViewModelFactory() }
    private var unlockDialogFragment: UnlockBottomSheetFragment? = null
    private val trackSpec: TrackSpec = OtherFontTracker.createDefaultSpec()
    /**
     * Set by setResourceListener. Because the reference is weak, this page does not keep the
     * listener alive, and every use goes through get() with a null check.
     */
    private var resourceDownloadListenerRef: WeakReference<ResourceDownloadListener>? = null
    private val viewClickListener =
        View.OnClickListener {
            onViewClick(it)
        }

    private fun initDataObservers() {
        viewModel.downloadProgress.observe(
            this,
            Observer { progress ->
                binding.progressBar.progressDownload.progress = progress
                // Only values from 0 to 100 reach the listener. A value of 100 is both forwarded
                // and treated as completion; a value above 100 skips the listener but still
                // completes.
                if (progress in 0..100) {
                    resourceDownloadListenerRef?.get()?.onProgress(progress)
                }
                if (progress >= 100) {
                    onSaveThemeSuccessful()
                }
            }
        )
        viewModel.adjustBitmapEvent.observe(
            this,
            Observer {
                binding.keyboardView.setKbBackground(it)
            }
        )
        viewModel.applyThemeEvent.observe(
            this,
            Observer {
                onApplyThemeResult()
            }
        )
        viewModel.themeStateEvent.observe(
            this,
            Observer {
                setActionState(it)
            }
        )
        viewModel.applyResourceEvent.observe(
            this,
            Observer {
                onApplyTheme()
            }
        )
    }

    private fun initThemeView() {
        val customTheme = viewModel.customTheme2
        binding.keyboardView.type = 1
        binding.keyboardView.setKbTextColor(customTheme)
        binding.keyboardView.setKbTextFont(customTheme)
    }

    /**
     * When the item is missing, key and title fall back to empty strings.
     */
    private fun initTrackSpec() {
        trackSpec.key =
            fontOtherItem?.fontKey ?: ""
        trackSpec.title =
            fontOtherItem?.fontInfo?.fontName ?: ""
        trackSpec.pageName =
            intent.getPageName()
    }

    private fun initUnlockView() {
        binding.progressBar.apply {
            progressText.text = getString(R.string.downloading)
            ViewVisibilityUtils.hide(root)
        }
    }

    private fun onActionClick() {
        // With no state yet, the button acts as "unlock"
        val ds = viewModel.themeStateEvent.value ?: DiyThemeState(0)
        when (ds.type) {
            0 -> {
                showUnlockDialog()
                OtherFontTracker.reportUnlockClick(trackSpec)
            }
            // State 1 starts the save/download. State 2 asks the view model to apply, and the
            // result comes back through the applyThemeEvent observer.
            1 -> {
                saveCustomTheme()
            }
            2 -> {
                onApplyTheme()
                OtherFontTracker.reportLayoutApplyClick(trackSpec, "rs_detail_page", viewModel.unlockType)
            }
        }
    }

    /**
     * Dismisses the unlock sheet if one was shown, then opens the tryout screen and finishes, so
     * going back does not return to this page.
     */
    private fun onApplyThemeResult() {
        unlockDialogFragment?.dismiss()
        OtherFontTracker.reportApplyClick(trackSpec, viewModel.unlockType)
        startActivitySafely(TryoutKeyboardActivity.newIntent(this, 20, ""))
        finish()
    }

    private fun onBack() {
        BackInterstitialAd.showAd(this)
        finish()
    }

    private fun onSaveThemeSuccessful() {
        // Completion counts only while the view model reports lock status. Setting state 2
        // relabels the button to "apply" through the themeStateEvent observer, and the button
        // hidden by saveCustomTheme comes back here.
        if (viewModel.isLockStatus) {
            viewModel.updateThemeState(2)
            ViewVisibilityUtils.hide(binding.progressBar.root)
            ViewVisibilityUtils.show(binding.btnAction)
            resourceDownloadListenerRef?.get()?.onDownloaded()
            OtherFontTracker.reportUnlock(
                trackSpec,
                viewModel.unlockType
            )
        }
    }

    private fun onViewClick(view: View) {
        when (view.id) {
            R.id.ivBack -> {
                onBack()
            }
            R.id.btnAction -> {
                onActionClick()
            }
        }
    }

    private fun preloadAds() {
        PreloadAd.loadAd(this)
        UnlockEmbeddedAd.loadAd(this)
        KeyboardAd.loadAd(this)
        BackInterstitialAd.loadAd(this)
        EnterInterstitialAd.loadAd(this)
    }

    private fun saveCustomTheme() {
        // The unlock type is fixed at save time, VIP when subscribed and AD otherwise. It is later
        // passed to reportUnlock and reportApplyClick.
        viewModel.unlockType =
            if (Subscribe2.isSubscribed()) {
                RewardType.VIP
            } else {
                RewardType.AD
            }
        // The action button stays hidden while the progress bar is shown, until
        // onSaveThemeSuccessful shows it again.
        ViewVisibilityUtils.hide(binding.btnAction)
        ViewVisibilityUtils.show(binding.progressBar.root)
        viewModel.downloadOtherFont()
    }

    private fun setActionState(state: DiyThemeState) {
        when (state.type) {
            0 -> {
                binding.btnAction.text = getString(R.string.unlock)
            }
            1 -> {
                binding.btnAction.text = getString(R.string.custom_save)
            }
            2 -> {
                binding.btnAction.text = getString(R.string.action_apply_title)
            }
        }
    }

    private fun setViewClickListeners() {
        binding.ivBack.setOnClickListener(viewClickListener)
        binding.btnAction.setOnClickListener(viewClickListener)
    }

    private fun showUnlockDialog() {
        UnlockBottomSheetFragment.createPlain(this).also {
            // The sheet gets its own TrackSpec filled from this page's spec, not the page's shared
            // instance.
            val unlockTrackSpec = TrackSpec().also { spec ->
                spec.copyFrom(trackSpec)
            }
            UnlockBottomSheetFragment.applyTrackSpec(it, unlockTrackSpec)
            it.showAllowingStateLoss(supportFragmentManager, "UnlockSheetFragment")
        }
    }

    override fun initObservers() {
        super.initObservers()
        setViewClickListeners()
        initDataObservers()
        // System back goes through onBack, so the back interstitial is shown before the page
        // finishes.
        onBackPressedDispatcher.addCallback {
            onBack()
        }
    }

    override fun initViews() {
        super.initViews()
        fontOtherItem =
            KeyValueStore.get(KEY_FONT_OTHER, null, false)
        // finish() does not return from this method. The steps below still run, and with a null
        // item the view model gets null font info.
        if (fontOtherItem == null) {
            finish()
        }
        viewModel.setFontInfoItem(fontOtherItem?.fontInfo)
        initTrackSpec()
        initThemeView()
        initUnlockView()
        viewModel.getCustomTheme(trackSpec)
        viewModel.initThemeStatus()
        // The enter interstitial is skipped when the intent says a splash ad was already shown.
        if (!intent.hasShowSplashAd()) {
            EnterInterstitialAd.showAd(this)
        }
        OtherFontTracker.reportDetailShow(trackSpec)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // On each resume, if the subscription state is saved, the user is subscribed and the font
        // is still locked, the page unlocks and starts the save without any tap.
        if (Subscribe2.isStateSaved() &&
            Subscribe2.isSubscribed() &&
            viewModel.isLockStatus
        ) {
            saveFontLock(fontOtherItem)
            saveCustomTheme()
        }
        // The preview is redrawn on every resume from the view model's current theme.
        binding.keyboardView.refreshTheme(viewModel.customTheme2)
        DetailEmbeddedAd.showEmbeddedAd(binding.adContainer, this)
        // Ads are loaded again on every resume, including the ones that getEmbeddedAd and
        // getUnlockAd hand to the unlock sheet.
        preloadAds()
    }

    override fun setResourceListener(listener: ResourceDownloadListener?) {
        resourceDownloadListenerRef = WeakReference(listener)
    }

    /**
     * Called through ResourceUnlockHost. It marks the item, starts the download, and tells the
     * listener the download has begun; progress then arrives through the downloadProgress
     * observer.
     */
    override fun unlockResource() {
        saveFontLock(fontOtherItem)
        saveCustomTheme()
        resourceDownloadListenerRef?.get()?.onStartDownload()
    }

    override fun applyResource() {
        onApplyTheme()
    }

    /**
     * The same object that preloadAds loads, returned for the unlock sheet's embedded ad.
     */
    override fun getEmbeddedAd(): BannerAd {
        return UnlockEmbeddedAd
    }

    fun getResourcePage(): FragmentActivity {
        return this
    }

    override fun getUnlockAd(): InterstitialAd2 {
        return KeyboardAd
    }

    override fun getUnlockedTitle(): String =
        getString(R.string.unlock_successfully)

    override fun getViewBinding(): ActivityDiyCompleteBinding =
        ActivityDiyCompleteBinding.inflate(layoutInflater, null, false)

    private fun onApplyTheme() {
        viewModel.applyTheme()
    }

    private fun saveFontLock(fontOtherItem: FontOtherItem?) {
        // Runs in lifecycleScope, so the work is cancelled if the activity is destroyed first.
        // With a null item the flag assignment is skipped, but setLock and the OTHER_FONT_CHANGED
        // post still receive null.
        lifecycleScope.launch {
            fontOtherItem?.isLocked = true
            FontOtherManager.setLock(fontOtherItem)
            EventBus.getDefault()
                .post(EventMessage(EventMessage.Type.OTHER_FONT_CHANGED, fontOtherItem))
        }
    }
}
