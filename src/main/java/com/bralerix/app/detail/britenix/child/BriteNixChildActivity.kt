/*
 * Shows one text-resource detail screen and lets the user close, share, unlock or download, and
 * apply it. createIntent puts the item in IntentExtraStore and the type, content and page name in
 * extras. initViews reads them back, and initObservers passes them to KaoMjiChildViewModel, so
 * initObservers depends on initViews having run first. Clicks and the back press, plus LiveData
 * for lock status, download progress and limit status, drive the buttons and the listener. Every
 * ad placement is picked from resType, and onResume shows or preloads them.
 */
package com.bralerix.app.detail.britenix.child

import android.content.Context
import android.content.Intent
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import base.BindingActivity
import com.bralerix.app.ad.BannerAd
import com.bralerix.app.ad.InterstitialAd2
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourceUnlockHost
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.ActivityBritenixChildBinding
import app.extension.getPageName
import app.extension.putPageName
import app.extension.putSource
import app.extension.startActivitySafely
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import britenix.BritenixType
import app.britenix.anim.LetterEnterTransition
import app.britenix.anim.LetterExitTransition
import app.britenix.anim.LetterNaTransition
import app.britenix.anim.SetBannerTransition
import app.britenix.anim.UnlockNaTransition
import app.britenix.anim.UnlockRwTransition
import app.security.ShareHelper
import store.IntentExtraStore
import app.track.ins.LetterDetailTracker

class BriteNixChildActivity :
    BindingActivity<ActivityBritenixChildBinding>(),
    ResourceUnlockHost {

    companion object {
        private const val EXTRA_RES_ITEM = "res_item"
        private const val EXTRA_RES_TYPE = "res_type"
        private const val EXTRA_RES_CONTENT = "res_content"

        /**
         * Result extra set by finishActivity; it is true only if unlockResource ran while this
         * screen was open.
         */
        const val KEY_COMPLETE_UNLOCK = "has_complete_unlock"

        fun createIntent(
            context: Context,
            item: BritenixViewItem,
            kaoMjiType: Int,
            content: String,
            pageName: String,
        ): Intent {
            return Intent(context, BriteNixChildActivity::class.java).apply {
                // The item goes into a shared store under a fixed key, not into the Intent;
                // initViews reads it back from there.
                IntentExtraStore.put(EXTRA_RES_ITEM, item)
                putExtra(EXTRA_RES_TYPE, kaoMjiType)
                putExtra(EXTRA_RES_CONTENT, content)
                putPageName(pageName)
                putSource(pageName)
            }
        }
    }

    private val viewModel by viewModels<KaoMjiChildViewModel>()
    /**
     * Defaults to BRITENIX when the extra is missing. The ad getters and the label, share and
     * apply choices all branch on it.
     */
    var resType: Int = BritenixType.BRITENIX.value
        private set
    private var contentRes = ""
    private var reportPageName = ""

    /**
     * Host callbacks for the unlock sheet, which receives this activity through newInstance(this).
     */
    override fun getEmbeddedAd(): BannerAd =
        UnlockNaTransition.forBritenixType(resType)
    override fun getUnlockAd(): InterstitialAd2 =
        UnlockRwTransition.forBritenixType(resType)
    val resourcePage: FragmentActivity
        get() = this@BriteNixChildActivity
    override fun getUnlockedTitle(): String =
        getString(R.string.unlock_successfully)
    /**
     * Set through setResourceListener. It gets start, progress and completion events from the
     * status and progress observers.
     */
    private var resourceDownloadListener: ResourceDownloadListener? = null
    private var hasCompleteUnlock = false
    override fun getViewBinding() = ActivityBritenixChildBinding.inflate(layoutInflater, null, false)

    override fun initViews() {
        super.initViews()
        intent?.let {
            // The nullable cast leaves viewItem null when the store holds nothing. attachItem then
            // skips the lock refresh.
            viewItem = IntentExtraStore.get(EXTRA_RES_ITEM, true) as BritenixViewItem?
            resType = it.getIntExtra(EXTRA_RES_TYPE, BritenixType.BRITENIX.value)
            contentRes = it.getStringExtra(EXTRA_RES_CONTENT).orEmpty()
            reportPageName = it.getPageName()
        }
        // The enter placement is resolved from resType, so this must come after the extras are
        // read.
        LetterEnterTransition.forBritenixType(resType).canShow(this)
    }

    private var viewItem: BritenixViewItem? = null
    private val clickListener = View.OnClickListener { view -> onViewClick(view) }
    private fun onViewClick(view: View?) {
        when (view?.id) {
            R.id.ivClose -> {
                // Close and back press both end in finishActivity, so the caller always gets a
                // result.
                LetterDetailTracker.trackCloseClick(viewModel.buildLetterTrack())
                finishActivity()
            }

            R.id.ivShare -> {
                // Only BRITENIX gets the kaomoji share text. Every other type gets the theme text.
                val shareContent = if (resType == BritenixType.BRITENIX.value) {
                    getString(R.string.kao_moji_share_content)
                } else {
                    getString(R.string.theme_share_content)
                }
                ShareHelper.shareText(this, shareContent)
                LetterDetailTracker.trackShareClick(viewModel.buildLetterTrack())
            }

            R.id.btnUnlock -> {
                // When the item is free, the mode 1 sheet opens and the unlock runs at once.
                // Otherwise the mode 0 sheet opens, and unlocking waits for the host's
                // unlockResource callback.
                if (viewModel.isResFreeUnlock()) {
                    showDownloadDialog()
                    unlockResource()
                } else {
                    showUnlockDialog()
                }
                LetterDetailTracker.trackUnlockClick(viewModel.buildLetterTrack())
            }

            R.id.btnApply -> {
                applyResource()
                LetterDetailTracker.trackApplyClick(viewModel.buildLetterTrack())
            }
        }
    }

    /**
     * Always RESULT_OK, so the caller tells outcomes apart only by KEY_COMPLETE_UNLOCK.
     */
    private fun finishActivity() {
        LetterExitTransition.forBritenixType(resType).canShow(this)
        val intent = Intent()
        intent.putExtra(KEY_COMPLETE_UNLOCK, hasCompleteUnlock)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Sent in-process through LocalBroadcastManager, so only receivers registered in this app see
     * it.
     */
    private fun sendCloseBroadcast() {
        val intent = Intent("action_finish_britenix_content")
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    /**
     * All three views are hidden first. That leaves exactly one visible for status 1 to 3, and
     * none for any other value.
     */
    private fun setResourceStatus(status: Int) {
        ViewVisibilityUtils.hide(binding.btnApply)
        ViewVisibilityUtils.hide(binding.btnUnlock)
        ViewVisibilityUtils.hide(binding.tvDownloading)
        // 1: locked, 2: downloading, 3: ready to apply
        when (status) {
            1 -> {
                ViewVisibilityUtils.show(binding.btnUnlock)
            }

            2 -> {
                ViewVisibilityUtils.show(binding.tvDownloading)
                // Only the downloading state tells the listener that a download has started.
                resourceDownloadListener?.onStartDownload()
            }

            3 -> {
                ViewVisibilityUtils.show(binding.btnApply)
            }
        }
    }

    private fun showDownloadDialog() {
        val trackSpec = viewModel.buildBritenixParams(intent)
        val unlockSheet = UnlockBottomSheetFragment
            .setMode(1)
            .setTrackSpec(trackSpec)
            .newInstance(this)
        UnlockBottomSheetFragment.showUnlockSheet(unlockSheet, supportFragmentManager)
        // This is tracked on top of trackUnlockClick. unlockResource then tracks trackUnlock
        // again.
        LetterDetailTracker.trackUnlock(viewModel.buildLetterTrack())
    }

    private fun showUnlockDialog() {
        val trackSpec = viewModel.buildBritenixParams(intent)
        val unlockSheet = UnlockBottomSheetFragment
            .setMode(0)
            .setTrackSpec(trackSpec)
            .newInstance(this)
        UnlockBottomSheetFragment.showUnlockSheet(unlockSheet, supportFragmentManager)
    }

    private fun updateUnlockButton(isFreeUnlock: Boolean) {
        // Free unlock takes priority; otherwise the label follows the type, and anything not text
        // art or quote gets the britenix label.
        binding.btnUnlock.text = when {
            isFreeUnlock -> getString(R.string.download)
            resType == BritenixType.TEXT_ART.value -> getString(R.string.kaomji_unlock_all_text_art_text)
            resType == BritenixType.QUOTE.value -> getString(R.string.kaomji_unlock_all_quotes_text)
            else -> getString(R.string.kaomji_unlock_all_kaomji_text)
        }
    }

    override fun applyResource() {
        // keyboard page opened in the tryout screen for this resource type
        val keyboardType = if (resType == BritenixType.BRITENIX.value) {
            // For example, TEXT_ART maps to 17, and any unlisted type falls back to 15.
            16
        } else if (resType == BritenixType.TEXT_ART.value) {
            17
        } else if (resType == BritenixType.QUOTE.value) {
            18
        } else {
            15
        }
        val intent = TryoutKeyboardActivity.newIntent(this, keyboardType, "")
        // The group key is null if the view model has no detail item.
        intent.putExtra("extra_britenix_group_key", viewModel.detailItem.value?.kbGroupKey)
        startActivitySafely(intent)
        // Listening screens are closed, and this one finishes without setResult, so the caller
        // sees RESULT_CANCELED.
        sendCloseBroadcast()
        LetterDetailTracker.trackApply(viewModel.buildLetterTrack())
        finish()
    }

    override fun initObservers() {
        super.initObservers()
        // The page name is set before attachItem and trackShow, so every track spec built later
        // carries it.
        viewModel.pageName = reportPageName
        viewModel.attachItem(viewItem, resType)
        binding.ivClose.setOnClickListener(clickListener)
        binding.ivShare.setOnClickListener(clickListener)
        binding.btnUnlock.setOnClickListener(clickListener)
        binding.btnApply.setOnClickListener(clickListener)

        onBackPressedDispatcher.addCallback {
            finishActivity()
        }

        // The button state follows the view model's status codes 1 to 3.
        viewModel.resStatus.observe(this) { setResourceStatus(it) }
        viewModel.downloadProgress.observe(this) {
            // Every progress value is forwarded, and completion fires only at exactly 100. So 98
            // then 100 completes, but a stream that stops at 99 never does.
            resourceDownloadListener?.onProgress(it)
            // 这里进度100才判断下载完成
            if (it == 100) {
                resourceDownloadListener?.onDownloaded()
            }
        }

        LimitUnlockManager.statusData.observe(this) {
            // peekContent reads the value without consuming it, so later observers still see the
            // same event.
            val data = it.peekContent()
            if (data != null) {
                // Mode 1 always refreshes the label. Mode 3 refreshes only once the limit has
                // expired, and other modes are ignored.
                if (data.mode == 1) {
                    updateUnlockButton(viewModel.isResFreeUnlock())
                } else if (data.mode == 3 && viewModel.isLimitOverTime()) {
                    updateUnlockButton(viewModel.isResFreeUnlock())
                }
            }
        }

        with(binding.tvContent as TextView) {
            // Lets long content scroll inside the text view itself.
            movementMethod = ScrollingMovementMethod()
            text = contentRes
        }
        LetterDetailTracker.trackShow(viewModel.buildLetterTrack())
    }

    /**
     * A later call replaces the listener, and null detaches it.
     */
    override fun setResourceListener(listener: ResourceDownloadListener?) {
        resourceDownloadListener = listener
    }

    override fun onResume() {
        super.onResume()

        // The label is refreshed on each resume because free status can change while the screen is
        // in the background.
        updateUnlockButton(viewModel.isResFreeUnlock())

        // The native placement is shown immediately. The others are only preloaded for later use.
        val embedAd = LetterNaTransition.forBritenixType(resType)
        embedAd.show(binding.adContainer, this)
        SetBannerTransition.forBritenixType(resType).loadAd(this)
        UnlockNaTransition.forBritenixType(resType).loadAd(this)
        UnlockRwTransition.forBritenixType(resType).loadAd(this)
        LetterEnterTransition.forBritenixType(resType).loadAd(this)
        LetterExitTransition.forBritenixType(resType).loadAd(this)
    }

    override fun unlockResource() {
        viewModel.unlockResource()
        // The flag is set after the view model call, whatever that call did.
        hasCompleteUnlock = true
        LetterDetailTracker.trackUnlock(viewModel.buildLetterTrack())
    }
}
