/*
 * Shows one unlockable resource of a single fixed type: a title and a grid of preview entries,
 * with a button to unlock it and, once it is unlocked, to apply it in the keyboard tryout screen.
 * The activity only reads the view model's live data (loading, error, detail item, resource
 * status, download progress) and turns each value into visible views, while clicks, unlock-sheet
 * callbacks and child-page results go back to the view model. initViews must run before
 * initObservers, because the observers and loadData use the adapter and resKey that it sets up. A
 * local broadcast can close the page from elsewhere, and the activity's lifecycle methods load ads
 * for the given type or show them.
 */
package com.bralerix.app.detail.britenix

import app.britenix.anim.DetailEnterTransition
import app.britenix.anim.DetailExitTransition
import app.britenix.anim.DetailNaTransition
import app.britenix.anim.SetBannerTransition
import app.britenix.anim.UnlockNaTransition
import app.britenix.anim.UnlockRwTransition
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import app.extension.getPageName
import app.extension.hasShowSplashAd
import app.extension.launchSafely
import app.extension.startActivitySafely
import base.BindingActivity
import com.bralerix.app.ad.BannerAd
import com.bralerix.app.ad.InterstitialAd2
import com.bralerix.app.detail.britenix.adapter.BriteNixPreviewAdapter
import com.bralerix.app.detail.britenix.child.BriteNixChildActivity
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourceUnlockHost
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityBritenixContentBinding
import britenix.BritenixType
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.security.ShareHelper

/**
 * Acts as the ResourceUnlockHost for the unlock bottom sheet: it supplies the sheet's ads and
 * title, takes its download listener, and carries out unlock and apply when the sheet asks.
 */
class BriteNixContentActivity : BindingActivity<ActivityBritenixContentBinding>(),
    ResourceUnlockHost {
    /**
     * Read from the "res_key" extra in initViews, then passed to fetchDetail, so a null key
     * reaches the view model unchanged.
     */
    private var resKey: String? = null

    private var listAdapter: BriteNixPreviewAdapter? = null

    private val viewModel by viewModels<BritenixDetailViewModel>()

    private val openChildLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onBackActivityResult(result)
        }

    private var resourceDownloadListener: ResourceDownloadListener? = null

    /**
     * Fixed to BRITENIX, so every ad lookup, the fetch and the tab choice in applyResource use
     * this one type.
     */
    private val resType = BritenixType.BRITENIX.value

    private var reportPageName: String? = ""

    private val clickListener = View.OnClickListener {
        onViewClick(it)
    }

    /**
     * Hands the exit ad for this type to canShow before finishing; both the close icon and the
     * back callback come through here.
     */
    private fun finishActivity() {
        DetailExitTransition.forBritenixType(resType).canShow(this)
        finish()
    }

    /**
     * Refreshes unlock status only when the child page returns RESULT_OK with
     * "has_complete_unlock" set to true; a cancel, a missing extra or false leaves the state as it
     * is.
     */
    private fun onBackActivityResult(result: ActivityResult?) {
        if (result?.resultCode != RESULT_OK) return
        result?.data?.getBooleanExtra("has_complete_unlock", false)?.let { isUnlock ->
            if (isUnlock) {
                viewModel.refreshItemUnlockStatus()
            }
        }
    }

    private fun onViewClick(view: View?) {
        when (view?.id) {
            R.id.ivClose -> {
                finishActivity()
            }

            R.id.ivShare -> {
                ShareHelper.shareText(this, getString(R.string.kao_moji_share_content))
            }

            // When the resource is free, the download sheet opens and the unlock starts right
            // away; otherwise only the unlock sheet opens. The click is reported in both cases.
            R.id.btnUnlock -> {
                if (viewModel.isResFreeUnlock()) {
                    showDownloadDialog()
                    viewModel.unlockResource()
                } else {
                    showUnlockDialog()
                }
                viewModel.reportUnlockClick(intent)
            }

            R.id.btnApply -> {
                applyResource()
                viewModel.reportApplyClick(intent)
            }
        }
    }

    /**
     * Registered in initObservers and removed in onDestroy, so any sender of
     * "action_finish_britenix_content" through LocalBroadcastManager can close this page.
     */
    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Skips a page that is already finishing, so finish is not called twice.
            if (isFinishing) return
            when (intent?.action) {
                "action_finish_britenix_content" -> {
                    finish()
                }
            }
        }

    }

    /**
     * Does nothing until the detail item has loaded; the child page gets the item, type, tapped
     * content and page name, and its result goes to onBackActivityResult.
     */
    private fun openChildPageActivity(content: String) {
        val item = viewModel.detailItem.value ?: return
        val intent = BriteNixChildActivity.createIntent(this, item, resType, content, reportPageName.orEmpty())
        openChildLauncher.launchSafely(intent)
    }

    private fun setBriteNixViewData(item: BritenixViewItem?) {
        // Runs before the null check, so a null item hides the card and skips everything else.
        binding.cardContent.isVisible = item != null
        item ?: return
        binding.tvTitle.text = item.title
        listAdapter?.setList(viewModel.previewItems)
        updateUnlockButton(viewModel.isResFreeUnlock())
        // This runs again each time detailItem emits a value, so the detail show is reported once
        // per emission and not once per page.
        viewModel.reportDetailShow(intent)
    }

    /**
     * All three controls are hidden first, so exactly one shows for statuses 1 to 3 and none shows
     * for any other value.
     */
    private fun setResourceStatus(status: Int) {
        binding.btnApply.hide()
        binding.btnUnlock.hide()
        binding.tvDownloading.hide()
        // 1: locked, 2: downloading, 3: unlocked
        when (status) {
            1 -> {
                binding.btnUnlock.show()
            }

            // Tells the sheet's listener, if one is set, that the download has started; progress
            // arrives later through the downloadProgress observer.
            2 -> {
                binding.tvDownloading.show()
                resourceDownloadListener?.onStartDownload()
            }

            3 -> {
                binding.btnApply.show()
                viewModel.reportUnlocked(intent)
            }
        }
    }

    override fun getEmbeddedAd(): BannerAd {
        return UnlockNaTransition.forBritenixType(resType)
    }

    fun getResourcePage(): FragmentActivity {
        return this
    }

    override fun getUnlockAd(): InterstitialAd2 {
        return UnlockRwTransition.forBritenixType(resType)
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.unlock_successfully)
    }

    override fun setResourceListener(listener: ResourceDownloadListener?) {
        resourceDownloadListener = listener
    }

    /**
     * Since resType is always BRITENIX, the tab index passed to the tryout screen is 16 here.
     */
    override fun applyResource() {
        // keyboard tab to open for each resource type
        val kemojiType = when (resType) {
            BritenixType.BRITENIX.value -> {
                16
            }
            BritenixType.TEXT_ART.value -> {
                17
            }
            BritenixType.QUOTE.value -> {
                18
            }

            else -> 15
        }
        val intent = TryoutKeyboardActivity.createIntent(
            context = this,
            oldIndex = kemojiType,
            entrance = ""
        )
        // A null detail item still opens the tryout screen, with a null group key extra.
        val item = viewModel.detailItem.value
        intent.putExtra("extra_britenix_group_key", item?.kbGroupKey)
        startActivitySafely(intent)
        viewModel.reportApplied(this.intent)
        // The page closes after launching the tryout screen, so apply never leaves this detail
        // page on the back stack.
        finish()
    }

    override fun unlockResource() {
        viewModel.unlockResource()
    }

    private fun setViewListeners() {
        binding.ivClose.setOnClickListener(clickListener)
        binding.ivShare.setOnClickListener(clickListener)
        binding.btnUnlock.setOnClickListener(clickListener)
        binding.btnApply.setOnClickListener(clickListener)
    }

    /**
     * Only the label changes: "download" when the resource is free, "unlock" otherwise.
     */
    private fun updateUnlockButton(isFreeUnlock: Boolean) {
        binding.btnUnlock.text = getString(
            if (isFreeUnlock) R.string.download
            else R.string.keyboards_unlock
        )
    }


    override fun getViewBinding(): ActivityBritenixContentBinding {
        return ActivityBritenixContentBinding.inflate(layoutInflater, null, false)
    }

    override fun initObservers() {
        super.initObservers()
        // Uses the application context, and onDestroy unregisters through the same context, so the
        // receiver stays registered for exactly the activity's lifetime.
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
            finishReceiver, IntentFilter("action_finish_britenix_content")
        )
        setViewListeners()
        viewModel.loading.observe(this) {
            binding.viewDetailStatus.setLoadingVisible(it)
            binding.cardContent.isInvisible = it
        }
        viewModel.error.observe(this) {
            binding.cardContent.isInvisible = true
            binding.viewDetailStatus.setErrorVisible(it)
        }
        viewModel.detailItem.observe(this) {
            setBriteNixViewData(it)
        }
        viewModel.resStatus.observe(this) {
            setResourceStatus(it)
        }
        // The listener gets every progress value, and a value of exactly 100 also fires
        // onDownloaded.
        viewModel.downloadProgress.observe(this) {
            resourceDownloadListener?.onProgress(it)
            if (it == 100) {
                resourceDownloadListener?.onDownloaded()
            }
        }
        // Mode 1 always refreshes the button label, while mode 3 refreshes it only when
        // isLimitOverTime is true. Other modes and a null payload are ignored.
        LimitUnlockManager.statusData.observe(this) { event ->
            event.peekContent()?.let { status ->
                when (status.mode) {
                    1 -> {
                        updateUnlockButton(viewModel.isResFreeUnlock())
                    }

                    3 -> {
                        if (viewModel.isLimitOverTime()) {
                            updateUnlockButton(viewModel.isResFreeUnlock())
                        }
                    }
                }
            }
        }
        // Sends back presses through finishActivity, so the exit ad is offered the same way as
        // with the close icon.
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
        // The first fetch starts only after all observers are attached, so the loading, error and
        // item states it produces are all seen.
        loadData()
    }

    /**
     * Also called from onNewIntent, where it rereads the key and page name and builds a fresh
     * adapter for the grid.
     */
    override fun initViews() {
        resKey = intent?.getStringExtra("res_key")
        reportPageName = intent.getPageName()
        listAdapter = BriteNixPreviewAdapter(this).apply {
            itemStateListener = (object : BriteNixItemStateListener {
                override fun onContentClick(content: String, position: Int) {
                    openChildPageActivity(content)
                }
            })
        }
        // With SPAN_COUNT 2, an item of view type 1 fills the whole row, and every other item
        // takes half, so those sit two to a row.
        val spanLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (listAdapter?.getItemViewType(position) == 1) SPAN_COUNT else 1
            }
        }
        binding.recyclerList.layoutManager = GridLayoutManager(this, SPAN_COUNT).apply {
            spanSizeLookup = spanLookup
        }
        binding.recyclerList.setHasFixedSize(true)
        binding.recyclerList.adapter = listAdapter
        binding.viewDetailStatus.setRetryListener {
            loadData()
        }
        // The enter ad is offered only when the launching intent says no splash ad was shown.
        if (!intent.hasShowSplashAd()) {
            DetailEnterTransition.forBritenixType(resType).canShow(this)
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(applicationContext)
            .unregisterReceiver(finishReceiver)
        super.onDestroy()
    }

    /**
     * setIntent must come before initViews, or the new key and page name would be read from the
     * old intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        initViews()
        loadData()
    }

    /**
     * Reads the free-unlock state again each time the page comes to the front, shows the detail ad
     * in adContainer, and starts loading the other ads for this type.
     */
    override fun onResume() {
        super.onResume()
        updateUnlockButton(viewModel.isResFreeUnlock())
        DetailNaTransition.forBritenixType(resType).show(binding.adContainer, this)
        // 预加载广告
        SetBannerTransition.forBritenixType(resType).loadAd(this)
        UnlockNaTransition.forBritenixType(resType).loadAd(this)
        UnlockRwTransition.forBritenixType(resType).loadAd(this)
        DetailExitTransition.forBritenixType(resType).loadAd(this)
        DetailEnterTransition.forBritenixType(resType).loadAd(this)
    }

    /**
     * Also used by the retry action on the status view, so a failed load can be repeated with the
     * same key.
     */
    private fun loadData() {
        viewModel.fetchDetail(resKey, resType)
    }

    /**
     * The track spec is built from the current intent so that events from the sheet carry this
     * page's report parameters.
     */
    private fun showDownloadDialog() {
        val trackSpec = viewModel.buildBritenixParams(intent)
        // mode 1: download
        val fragment = UnlockBottomSheetFragment.setMode(1)
            .setTrackSpec(trackSpec)
            .newInstance(this)
        UnlockBottomSheetFragment.showUnlockSheet(fragment, supportFragmentManager)
    }

    /**
     * Unlike showDownloadDialog, this does not start the unlock itself; the sheet leads back
     * through the unlockResource override.
     */
    private fun showUnlockDialog() {
        val trackSpec = viewModel.buildBritenixParams(intent)
        // mode 0: unlock
        val fragment = UnlockBottomSheetFragment.setMode(0)
            .setTrackSpec(trackSpec)
            .newInstance(this)
        UnlockBottomSheetFragment.showUnlockSheet(fragment, supportFragmentManager)
    }

    companion object {
        /**
         * Column count of the grid, also the span width used for items of view type 1.
         */
        private const val SPAN_COUNT = 2
    }
}
