/*
 * Shows the detail screen for one ZalleRioResouce: a grid previewing its letters, an input box
 * showing the view model's hint, and one action whose meaning follows the resource's ActionStatus.
 * The companion builder picks the activity class from DetailStyleChecker and packs the extras that
 * initViews later reads back before handing the resource to the view model. initObservers binds
 * the view model's LiveData to the views, so each status change updates either the style-three
 * action button or the preview adapter. Taps on that action go through onClickItemAction to the
 * unlock sheet, a download or an apply. A successful apply opens the tryout screen and finishes
 * this one. The list stored under "kv_cool_font_list" is read when a letter is tapped and cleared
 * in onDestroy.
 */
package com.bralerix.zallerio

import ug.ActionStatus
import ads.ApplyInterstitialAd
import ads.ApplyNativeAd
import ads.ContentNativeAd
import placement.EnterInterstitialAd
import ge.FeedAdItem
import ads.LetterInterstitialAd
import nd.NativeAdPlacement
import ads.TryoutInterstitialAd
import ads.UnlockNativeAd
import ads.UnlockRewardAd
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import base.BindingActivity
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.bralerix.app.ad.AdCoverManager
import com.bralerix.app.ad.BannerAd
import com.bralerix.app.ad.show
import com.bralerix.app.ad.showAd
import com.bralerix.app.ad.showEmbeddedAd
import com.bralerix.app.ad.InterstitialAd2
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourceUnlockHost
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.preview.ZalleRioPreviewListAdapter
import com.bralerix.zallerio.tryout.TryoutZalleRioActivity
import com.bralerix.zallerio.ui.viewmodel.ZalleRioContentViewModel
import com.bralerix.ui.dialog.setup.createArguments
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityZalleRioContentBinding
import com.tallatro.util.EventObserver
import common.DialogDismissListener
import ime.InputMethodChecker
import detail.DetailStyleChecker
import app.extension.hasShowSplashAd
import app.extension.launchSafely
import app.extension.startActivitySafely
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import utils.KeyboardUtils
import zallerio.preview.ZalleRioPreviewCallback
import zallerio.preview.ZalleRioPreviewLetter
import app.security.ShareHelper
import store.IntentExtraStore
import app.track.ins.FontPageNames
import app.util.bindClick
import java.util.HashMap

/**
 * Implements ResourceUnlockHost so the unlock bottom sheet can call back into unlockResource and
 * applyResource, read the ads and title it shows, and register a download listener.
 */
class ZalleRioContentActivity : BindingActivity<ActivityZalleRioContentBinding>(),
    ResourceUnlockHost {

    private val viewModel: ZalleRioContentViewModel by viewModels()
    private lateinit var previewAdapter: ZalleRioPreviewListAdapter
    /**
     * Holds the "key_source" extra, or empty when absent, and is passed on to the letter screens
     * and the tryout screen's TrackSpec.
     */
    private var reportPageName = "";

    /**
     * Read from "extra_cool_font_offset" and forwarded unchanged to the new letter screen when a
     * letter is tapped.
     */
    private var offset: Int = 0

    private var isMix: Boolean = false

    /**
     * Set by the unlock sheet through setResourceListener. While it is null, progress and download
     * events are dropped.
     */
    private var resourceDownloadListener: ResourceDownloadListener? = null

    companion object {

        /**
         * Delay in milliseconds between asking for the keyboard and actually showing it.
         */
        private const val SHOW_KEYBOARD_DELAYED = 200L

        /**
         * Seven grid columns; items of view type 2 take two of them (see the span lookup in
         * initZalleRioLetters).
         */
        private const val SPAN_COUNT: Int = 7

        /**
         * Style four is checked first, so it wins when both style checks are true. For style two,
         * only "key_resource" and "key_source" are written and the store is left untouched. Offset
         * example: with isMix false and a 12-item list, the offset extra is 12 and the offset
         * argument is ignored. With isMix true and offset 5, it is 5. A null list stores an empty
         * list.
         */
        @JvmStatic
        @JvmOverloads
        fun buildIntentWithOptions(
            context: Context,
            zalleRioResource: ZalleRioResouce,
            source: String? = null,
            zalleRioList: List<ZalleRioResouce>? = null,
            categoryKey: String? = null,
            isMix: Boolean = false,
            offset: Int = 0
        ): Intent {
            val isStyleFour = DetailStyleChecker.isStyleFour()
            val isStyleTwo = DetailStyleChecker.isStyleTwo()
            val intent = if (isStyleFour) {
                Intent(context, ZalleRioContentFeedActivity::class.java)
            } else if (isStyleTwo) {
                Intent(context, ZalleRioContentDialogActivity::class.java)
            } else {
                Intent(context, ZalleRioContentActivity::class.java)
            }
            if (!isStyleTwo) {
                // The list is too large for the intent, so it is handed over through the store
                IntentExtraStore.put("kv_cool_font_list", zalleRioList?.map { it.copy() } ?: emptyList<ZalleRioResouce>())
                // A null category becomes "", which makes onClickItemLetter fall back to the older
                // letter screen.
                intent.putExtra("extra_cool_font_category_key", categoryKey ?: "")
                if (isMix) {
                    intent.putExtra("extra_cool_font_offset", offset)
                } else {
                    intent.putExtra("extra_cool_font_offset", zalleRioList?.size ?: 0)
                }
                intent.putExtra("extra_is_mix", isMix)
            }
            intent.putExtra("key_resource", zalleRioResource)
            intent.putExtra("key_source", source)
            return intent
        }

    }

    /**
     * One launcher serves both the keyboard setup screen and the letter screens, so both results
     * end in onBackActivityResult. It is registered as a field initializer because
     * registerForActivityResult must be called before the activity is started.
     */
    private val openSetupKeyboardLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onBackActivityResult(
                it
            )
        }

    /**
     * Both the close icon and the back callback come here, so FeedAdItem.show runs before every
     * user-initiated close.
     */
    private fun finishActivity() {
        FeedAdItem.show(this)
        finish()
    }
    /**
     * Only style three shows the separate tvAction button. Its click acts on the current status
     * and does nothing while that status is still null.
     */
    private fun initActionBtn() {
        val isStyle3 = DetailStyleChecker.isStyleThree()
        if(isStyle3) {
            binding.tvAction.show()
            binding.tvAction.bindClick(300) {
                viewModel.zalleRioStatus.value?.let {
                    onClickItemAction(it)
                }
            }
        }
    }

    private fun initZalleRioLetters() {
        previewAdapter = ZalleRioPreviewListAdapter(this)
        previewAdapter.onItemClickListener = object : ZalleRioPreviewCallback {
            override fun onStatusChanged(status: ActionStatus) {
                onClickItemAction(status)
            }

            override fun onLetterClicked(letter: ZalleRioPreviewLetter?, position: Int) {
                onClickItemLetter(letter, position)
            }
        }
        // Scrolling is disabled in both directions, so the grid lays out all its items inside its
        // container.
        val layoutManager =
            object : GridLayoutManager(this, SPAN_COUNT) {
                override fun canScrollVertically(): Boolean {
                    return false
                }

                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
        // Example: a view-type-2 item occupies two of the seven spans, so at most five other
        // single-span items share its row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (previewAdapter.getItemViewType(position) != 2) {
                    1
                } else {
                    2
                }
            }
        }
        binding.recyclerList.layoutManager = layoutManager
        binding.recyclerList.adapter = previewAdapter
    }

    @SuppressLint("SetTextI18n")
    override fun initObservers() {
        viewModel.zalleRioTitle.observe(this) {
            binding.tvZalleRioTitle.text = it
        }
        viewModel.zalleRioContents.observe(this) {
            setZalleRioPreview(it)
        }
        viewModel.zalleRioHint.observe(this) {
            binding.editInput.hint = it
        }
        // Values from 0 to 100 go to onProgress, and values of 100 or more also call onDownloaded.
        // So 100 produces both calls, 150 only onDownloaded, and a negative value neither.
        viewModel.downloadingProgress.observe(this) {
            if (it >= 0 && it < 101) {
                resourceDownloadListener?.onProgress(it)
            }
            if (it >= 100) {
                resourceDownloadListener?.onDownloaded()
            }
        }
        viewModel.zalleRioStatus.observe(this) {
            onZalleRioStatusChanged(it)
        }

        viewModel.zalleRioApplied.observe(this, EventObserver {
            onApplySuccessful()
        })

        // peekContent reads the event without consuming it. Mode 1 rechecks the limit lock and
        // mode 3 rechecks the limit timeout; any other mode is ignored.
        LimitUnlockManager.statusData.observe(this) { event ->
            event.peekContent()?.let {
                if (it.mode == 1) {
                    viewModel.updateStatusIfLimitLocked()
                } else if (it.mode == 3) {
                    viewModel.updateStatusIfLimitOverTime()
                }
            }
        }

        binding.ivClose.setOnClickListener {
            finishActivity()
        }
        binding.ivShare.setOnClickListener {
            ShareHelper.shareText(
                this,
                getString(R.string.cool_font_share_content)
            )
            viewModel.reportResShareClick(intent)
        }
        // With touch focus off, a tap reaches the click listener instead of focusing the field.
        // This lets the keyboard setup check run first; showIMERunnable turns touch focus back on.
        binding.editInput.isFocusableInTouchMode = false
        binding.editInput.setOnClickListener {
            viewModel.reportTryEditClick(intent)
            showKeyboardOnUserClick(binding.editInput)
        }

        // Back presses take the same close path as the close icon, so the FeedAdItem ad is shown
        // first.
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
        // AdCoverManager decides when the native ad in adContainer is shown or hidden, through
        // these two callbacks.
        AdCoverManager.register(this, object : AdCoverManager.AdCoverCallback {
            override fun onShowAd() {
                ContentNativeAd.showAd(
                    binding.adContainer,
                    this@ZalleRioContentActivity, true
                )
            }

            override fun onHideAd() {
                binding.adContainer.hide()
            }
        })
    }

    override fun initViews() {

        // Without a resource extra, the activity finishes and returns at once, skipping all setup
        // below.
        val intentZalleRio: ZalleRioResouce =
            intent.getSerializableExtra("key_resource") as ZalleRioResouce? ?: let { finish(); return }
        reportPageName = intent.getStringExtra("key_source") ?: ""
        offset = intent.getIntExtra("extra_cool_font_offset", 0)
        isMix = intent.getBooleanExtra("extra_is_mix", false)
        viewModel.attachResource(intentZalleRio)
        viewModel.reportShow(intent)
        // The enter interstitial is skipped when the intent says the splash ad was already shown.
        if (!intent.hasShowSplashAd()) {
            EnterInterstitialAd.show(this)
        }
        initZalleRioLetters()
        initActionBtn()
        // Also stores the resource on a global holder object, outside this activity's lifecycle.
        com.bralerix.modularization.ZalleRio.zalleRioDetailResource = intentZalleRio
    }

    override fun onDestroy() {
        // Releases the shared list held in IntentExtraStore when this screen is destroyed.
        IntentExtraStore.put("kv_cool_font_list", null)
        super.onDestroy()
    }

    override fun onRestart() {
        super.onRestart()
        // Re-reads the status each time the activity returns from the stopped state, for example
        // after coming back from the letter or setup screens.
        viewModel.refreshZalleRioStatus()
    }

    /**
     * Runs on every resume: it redisplays the embedded ad, rechecks the subscription status and
     * asks each ad object to load.
     */
    override fun onResume() {
        super.onResume()
        ContentNativeAd.showEmbeddedAd(
            binding.adContainer, this
        )
        viewModel.updateStatusIfSubscribed()
        preloadAds()
    }

    private fun preloadAds() {
        UnlockNativeAd.loadAd(this)
        UnlockRewardAd.loadAd(this)
        ApplyNativeAd.loadAd(this)
        ApplyInterstitialAd.loadAd(this)
        ContentNativeAd.loadAd(this)
        EnterInterstitialAd.loadAd(this)
        FeedAdItem.loadAd(this)
        NativeAdPlacement.loadAd(this)
        TryoutInterstitialAd.loadAd(this)
        LetterInterstitialAd.loadAd(this)
    }
    override fun onStart() {
        super.onStart()
        // The dialog lock is on only while this activity is between onStart and onStop.
        DialogDismissListener.setLock(true)
    }

    override fun onStop() {
        super.onStop()
        DialogDismissListener.setLock(false)
    }

    private fun setZalleRioPreview(contents: List<Item>) {
        previewAdapter.setPreviews(contents)
    }

    /**
     * Called by the unlock sheet. It unlocks, reports the unlock, and then tells the listener, if
     * any, that the download has started.
     */
    override fun unlockResource() {
        viewModel.unlockZalleRio()
        viewModel.reportUnlocked(intent)
        resourceDownloadListener?.onStartDownload()
    }

    /**
     * The tryout screen receives only the page name. Finishing here means backing out of the
     * tryout screen skips this detail screen.
     */
    private fun onApplySuccessful() {
        viewModel.reportApplied(intent)
        val spec: TrackSpec = TrackSpec()
        spec.pageName = reportPageName;
        startActivitySafely(
            TryoutZalleRioActivity.newIntent(this, spec)
        )
        finish()
    }

    /**
     * Only RESULT_OK is handled. If setup is no longer required the keyboard is shown, otherwise
     * the input loses focus; any other result code does nothing.
     */
    private fun onBackActivityResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            if (!InputMethodChecker.isSetupRequired(this)) {
                showKeyboard()
            } else {
                binding.editInput.clearFocus()
            }
        }
    }

    /**
     * DOWNLOADING is a no-op, so taps during a download are ignored. Every status not listed, such
     * as an applicable state, goes to applyResource.
     */
    private fun onClickItemAction(itemStatus: ActionStatus) {
        when (itemStatus) {
            ActionStatus.LOCKED -> {
                val fragment = UnlockBottomSheetFragment.setMode(0)
                    .setTrackSpec(viewModel.buildTrackSpec(intent))
                    .newInstance(this@ZalleRioContentActivity)
                UnlockBottomSheetFragment.showUnlockSheet(fragment, this@ZalleRioContentActivity.supportFragmentManager)
                viewModel.reportUnlockClick(intent)
            }
            ActionStatus.ADD -> {
                showDownloadDialog()
            }
            ActionStatus.DOWNLOADING -> {
            }
            else -> {
                applyResource()
            }
        }
    }

    /**
     * Style three only relabels its own button. The other styles forward the status to the
     * adapter, which renders it in the grid.
     */
    private fun onZalleRioStatusChanged(itemStatus: ActionStatus) {
        val isStyle3 = DetailStyleChecker.isStyleThree()
        if(isStyle3) {
            val hint = when (itemStatus) {
                ActionStatus.LOCKED -> {
                    getString(R.string.unlock)
                }
                ActionStatus.ADD -> {
                    getString(R.string.download)
                }
                ActionStatus.DOWNLOADING -> {
                    getString(R.string.downloading_text)
                }
                else -> {
                    getString(R.string.action_apply_title)
                }
            }
            binding.tvAction.text = hint
        } else {
            previewAdapter.onZalleRioStatusChanged(itemStatus)
        }
    }

    override fun applyResource() {
        viewModel.reportApplyClick(intent)
        viewModel.applyCurrentZalleRio()
    }

    override fun getViewBinding(): ActivityZalleRioContentBinding {
        return ActivityZalleRioContentBinding.inflate(layoutInflater, null, false)
    }

    override fun getPageName(): String {
        return "ZalleRioContentActivity"
    }

    /**
     * The unlock sheet shows this native ad as its embedded banner.
     */
    override fun getEmbeddedAd(): BannerAd {
        return UnlockNativeAd
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.unlock_successfully)
    }

    /**
     * The unlock sheet uses this reward ad for its unlock flow.
     */
    override fun getUnlockAd(): InterstitialAd2 {
        return UnlockRewardAd
    }

    override fun setResourceListener(listener: ResourceDownloadListener?) {
        resourceDownloadListener = listener
    }

    fun getResourcePage(): FragmentActivity {
        return this
    }

    private fun showKeyboard() {
        binding.editInput.postDelayed(
            showIMERunnable,
            SHOW_KEYBOARD_DELAYED
        )
    }

    /**
     * Runs after SHOW_KEYBOARD_DELAYED. It re-enables touch focus that initObservers turned off,
     * then focuses the field and opens the keyboard. The field is read when the runnable runs, so
     * declaring it below showKeyboard is fine.
     */
    private val showIMERunnable = Runnable {
        binding.editInput.isFocusableInTouchMode = true
            binding.editInput.requestFocus()
            KeyboardUtils.showKeyboard(this, binding.editInput)
    }

    /**
     * When setup is still required, the setup screen opens through the shared launcher, and
     * onBackActivityResult shows the keyboard once it returns with RESULT_OK.
     */
    private fun showKeyboardOnUserClick(editText: EditText) {
        if (InputMethodChecker.isSetupRequired(this)) {
            val from: String = FontPageNames.coolFontsPageName("ownfont")
            val arguments: Bundle = createArguments(from, "", "")
            val intent = SetupKeyboardActivity.createIntent(this, arguments)
            openSetupKeyboardLauncher.launchSafely(intent)
        } else {
            editText.requestFocus()
            showKeyboard()
        }
    }

    /**
     * Uses sheet mode 1, whereas the locked case uses mode 0. The download starts right away while
     * the sheet is showing, and both an unlock click and a free unlock are reported.
     */
    private fun showDownloadDialog() {
        val fragment = UnlockBottomSheetFragment.setMode(1)
            .setTrackSpec(viewModel.buildTrackSpec(intent))
            .newInstance(this)
        UnlockBottomSheetFragment.showUnlockSheet(fragment, supportFragmentManager)
        viewModel.downloadZalleRio()
        viewModel.reportUnlockClick(intent)
        viewModel.reportUnlockedForFree(intent)
    }

    /**
     * A null letter, a missing resource or an invalid activity stops here. The list is read with
     * remove = false, so later taps still find it.
     */
    private fun onClickItemLetter(previewLetter: ZalleRioPreviewLetter?, position: Int) {
        if (previewLetter == null) {
            return
        }
        val text = previewLetter.text
        val resource = viewModel.zalleRioResource ?: return
        if (KeyboardUtils.isActivityInvalid(this)) {
            return
        }
        val zalleRioList: List<ZalleRioResouce> = IntentExtraStore.getList(
            "kv_cool_font_list", remove = false
        )
        val categoryKey: String? = intent.getStringExtra("extra_cool_font_category_key")
        val activityIntent: Intent
        // The new letter screen is chosen only when both the stored list and the category key are
        // non-empty. For example, a builder call with a null list stores an empty list, so this
        // path uses the older screen, which receives the letter text.
        if (!zalleRioList.isEmpty() && !categoryKey.isNullOrEmpty()) {
            val extra: MutableMap<String, Any> = HashMap<String, Any>()
            extra["key_letter_position"] = position
            extra["extra_cool_font_category_key"] = categoryKey
            extra["extra_cool_font_offset"] = offset
            extra["extra_is_mix"] = isMix

            activityIntent = ZalleRioLetterNewActivity.newIntent(
                this,
                resource,
                reportPageName,
                extra
            )
        } else {
            activityIntent = ZalleRioLetterActivity.newIntent(
                this, resource, reportPageName, text
            )
        }
        // The letter screen is launched through the setup launcher, so returning from it with
        // RESULT_OK may also bring up the keyboard.
        openSetupKeyboardLauncher.launchSafely(activityIntent)
        viewModel.reportResLetterClick(activityIntent)
    }



}
