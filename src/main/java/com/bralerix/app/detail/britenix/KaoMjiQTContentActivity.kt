/*
 * Shows the detail page for one britenix resource: a key and type are read from the launching
 * intent, BritenixDetailViewModel fetches the detail, and its LiveData drive the preview list, the
 * title and the unlock, downloading and apply controls. An unlock click opens an
 * UnlockBottomSheetFragment in mode 1 for free resources or mode 0 otherwise. The activity is also
 * that sheet's host: it hands the sheet per-type ad objects, receives a ResourceDownloadListener
 * and forwards the view model's progress to it. Ads for the current type are loaded on every
 * resume, and DetailEnterTransition and DetailExitTransition are offered on open and close. A
 * local broadcast or applying the resource closes the page.
 */
package com.bralerix.app.detail.britenix

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingActivity
import com.bralerix.app.ad.BannerAd
import com.bralerix.app.ad.InterstitialAd2
import com.bralerix.app.detail.britenix.adapter.KaoMjiQTPreviewAdapter
import com.bralerix.app.detail.britenix.child.BriteNixChildActivity
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourceUnlockHost
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.ActivityQtContentBinding
import britenix.BritenixType
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.britenix.anim.DetailEnterTransition
import app.britenix.anim.DetailExitTransition
import app.britenix.anim.DetailNaTransition
import app.britenix.anim.SetBannerTransition
import app.britenix.anim.UnlockNaTransition
import app.britenix.anim.UnlockRwTransition
import app.extension.getPageName
import app.extension.hasShowSplashAd
import app.extension.launchSafely
import app.extension.startActivitySafely
import app.security.ShareHelper

/**
 * Detail page for one britenix resource. It also acts as the unlock host for
 * UnlockBottomSheetFragment, supplying its ads and download callbacks.
 */
class KaoMjiQTContentActivity : BindingActivity<ActivityQtContentBinding>(),
    ResourceUnlockHost {

    companion object {
        /**
         * Extra name for the resource key; the type comes from the literal "res_type" extra
         * instead.
         */
        private const val EXTRA_RES_KEY = "res_key"
    }

    private val viewModel: BritenixDetailViewModel by viewModels()
    /**
     * Registered as a field initializer so it exists before the activity starts. Results from
     * BriteNixChildActivity are passed to onBackActivityResult.
     */
    private val openChildLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onBackActivityResult(result)
        }

    private var listAdapter: KaoMjiQTPreviewAdapter? = null
    private var resKey: String? = null
    /**
     * Readable from outside but set only in initViews. It picks the per-type ad objects and the
     * tryout target.
     */
    var resType = BritenixType.BRITENIX.value
        private set
    private var reportPageName = ""
    /**
     * Set by the unlock sheet through setResourceListener. Until then it is null, and the safe
     * calls drop start and progress events.
     */
    private var resourceDownloadListener: ResourceDownloadListener? = null

    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // A page that is already finishing ignores the broadcast, as does any action other
            // than the registered one.
            if (isFinishing) return
            if (intent == null || intent.action != "action_finish_britenix_content") return
            finish()
        }
    }

    override fun getViewBinding(): ActivityQtContentBinding =
        ActivityQtContentBinding.inflate(layoutInflater, null, false)

    /**
     * Missing extras keep the defaults: a null key, and BRITENIX as the type. The adapter is
     * rebuilt on every call, including from onNewIntent.
     */
    override fun initViews() {
        intent?.let {
            resKey = it.getStringExtra(EXTRA_RES_KEY)
            resType = it.getIntExtra("res_type", BritenixType.BRITENIX.value)
            reportPageName = it.getPageName()
        }
        listAdapter = KaoMjiQTPreviewAdapter(this)
        // A tapped preview row passes its content string to the child page.
        listAdapter?.itemStateListener = (object :
            BriteNixItemStateListener {
            override fun onContentClick(content: String, position: Int) {
                openChildPageActivity(content)
            }
        })

        with(binding.recyclerList) {
            layoutManager = LinearLayoutManager(
                this@KaoMjiQTContentActivity,
                RecyclerView.VERTICAL, false
            )
            setHasFixedSize(true)
            adapter = listAdapter
        }
        binding.viewDetailStatus.setRetryListener {
            loadData()
        }
        // The enter transition is offered only when the intent says no splash ad was shown for
        // this launch.
        if (!intent.hasShowSplashAd()) {
            DetailEnterTransition.forBritenixType(resType).canShow(this)
        }
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.unlock_successfully)
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(finishReceiver)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must come before initViews so the new extras are read. Otherwise resKey and
        // resType keep their old values and loadData fetches the previous resource again.
        setIntent(intent)
        initViews()
        loadData()
    }

    override fun onResume() {
        super.onResume()
        // The free-unlock state can change while the page is in the background, so the button
        // label is recomputed on each resume.
        updateUnlockButton(viewModel.isResFreeUnlock())
        // On each resume the detail native ad is shown in adContainer and five other per-type ad
        // objects are asked to load.
        resType.let { res ->
            DetailNaTransition.forBritenixType(res).show(
                binding.adContainer,
                this@KaoMjiQTContentActivity
            )
            SetBannerTransition.forBritenixType(res).loadAd(this)
            UnlockNaTransition.forBritenixType(res).loadAd(this)
            UnlockRwTransition.forBritenixType(res).loadAd(this)
            DetailExitTransition.forBritenixType(res).loadAd(this)
            DetailEnterTransition.forBritenixType(res).loadAd(this)
        }
    }

    override fun initObservers() {
        super.initObservers()
        // The matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
            finishReceiver, IntentFilter("action_finish_britenix_content")
        )
        setViewListeners()
        viewModel.loading.observe(this) { isLoading ->
            binding.viewDetailStatus.setLoadingVisible(isLoading)
            // INVISIBLE rather than GONE keeps the card's layout space while loading.
            val visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
            binding.cardContent.visibility = visibility
        }
        // An error hides the card and shows the status view, whose retry listener, set in
        // initViews, calls loadData.
        viewModel.error.observe(this) { error ->
            binding.cardContent.visibility = View.INVISIBLE
            binding.viewDetailStatus.setErrorVisible(error)
        }
        viewModel.detailItem.observe(this) { item ->
            setKaoMjiViewData(item)
        }
        viewModel.resStatus.observe(this) { status ->
            setResourceStatus(status)
        }
        viewModel.downloadProgress.observe(this) { progress ->
            resourceDownloadListener?.onProgress(progress)
            // At 40 the listener gets only onProgress(40); at 100 it gets onProgress(100) and then
            // onDownloaded.
            if (progress == 100) {
                resourceDownloadListener?.onDownloaded()
            }
        }
        LimitUnlockManager.statusData.observe(this) {
            // Null content skips the event. Mode 1 always refreshes the label, mode 3 does so only
            // when the view model reports that the limit is over time, and other modes are
            // ignored.
            val status = it.peekContent() ?: return@observe
            when {
                status.mode == 1 -> {
                    updateUnlockButton(viewModel.isResFreeUnlock())
                }
                status.mode == 3 -> {
                    if (viewModel.isLimitOverTime()) {
                        updateUnlockButton(viewModel.isResFreeUnlock())
                    }
                }
            }
        }
        // Back goes through finishActivity, like ivClose, so the exit transition is offered before
        // finishing.
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
        // The first fetch runs after every observer is attached, so its first emissions are
        // rendered.
        loadData()
    }

    private fun setViewListeners() = binding.run {
        ivClose.setOnClickListener(clickListener)
        ivShare.setOnClickListener(clickListener)
        btnUnlock.setOnClickListener(clickListener)
        btnApply.setOnClickListener(clickListener)
    }

    private fun loadData() {
        viewModel.fetchDetail(resKey, resType)
    }

    private val clickListener = View.OnClickListener {
        when (it?.id) {
            R.id.ivClose -> {
                finishActivity()
            }
            R.id.ivShare -> {
                ShareHelper.shareText(
                    this,
                    getString(R.string.kao_moji_share_content)
                )
            }
            R.id.btnUnlock -> {
                // A free resource opens the download sheet and starts unlocking at once; any other
                // resource only opens the unlock sheet. The click is reported in both cases.
                when (viewModel.isResFreeUnlock()) {
                    true -> {
                        showDownloadDialog()
                        viewModel.unlockResource()
                    }
                    else -> {
                        showUnlockDialog()
                    }
                }
                viewModel.reportUnlockClick(intent)
            }
            R.id.btnApply -> {
                applyResource()
                viewModel.reportApplyClick(intent)
            }
        }
    }

    private fun setKaoMjiViewData(item: BritenixViewItem?) {
        binding.run {
            // A null item hides the card with GONE and returns before the title and list are
            // touched.
            binding.cardContent.visibility =
                if (item != null) View.VISIBLE else View.GONE
            if (item == null) return
            tvTitle.text = item.title

            listAdapter?.setList(viewModel.previewItems)

            updateUnlockButton(isFreeUnlock = viewModel.isResFreeUnlock())

            // Reported for every non-null item, including refetches triggered by onNewIntent.
            viewModel.reportDetailShow(intent)
        }
    }

    private fun updateUnlockButton(isFreeUnlock: Boolean) {
        // Free resources read "download"; others read the unlock label.
        val buttonRes = if (isFreeUnlock) R.string.download else R.string.keyboards_unlock
        binding.btnUnlock.text = getString(buttonRes)
    }

    private fun setResourceStatus(status: Int) {
        binding.run {
            // All three controls are hidden first. Status 1 shows unlock, 2 shows the downloading
            // text and tells the listener, and 3 shows apply and reports the unlock. Any other
            // value leaves all three hidden.
            ViewVisibilityUtils.hide(btnApply)
            ViewVisibilityUtils.hide(btnUnlock)
            ViewVisibilityUtils.hide(tvDownloading)
            when (status) {
                1 -> ViewVisibilityUtils.show(btnUnlock)
                2 -> {
                    ViewVisibilityUtils.show(tvDownloading)
                    resourceDownloadListener?.onStartDownload()
                }
                3 -> {
                    ViewVisibilityUtils.show(btnApply)
                    viewModel.reportUnlocked(intent)
                }
            }
        }
    }

    private fun openChildPageActivity(content: String) {
        // Before the detail item has loaded, a row click does nothing.
        val item = viewModel.detailItem.value ?: return
        val intent = BriteNixChildActivity.createIntent(
            this, item,
            resType, content,
            reportPageName
        )
        openChildLauncher.launchSafely(intent)
    }

    private fun onBackActivityResult(result: ActivityResult) {
        // Only an OK result whose data has has_complete_unlock set to true refreshes the unlock
        // status. A cancel or a missing extra changes nothing.
        if (result.resultCode != RESULT_OK) {
            return
        }
        if (result.data?.getBooleanExtra("has_complete_unlock", false) == true) {
            viewModel.refreshItemUnlockStatus()
        }
    }

    private fun finishActivity() {
        // The exit transition is offered before finish(), while the activity is still running.
        DetailExitTransition.forBritenixType(resType).canShow(this)
        finish()
    }

    fun getResourcePage(): FragmentActivity = this

    override fun setResourceListener(listener: ResourceDownloadListener?) {
        // A null listener detaches the sheet, so later progress is dropped.
        this.resourceDownloadListener = listener
    }

    private fun showDownloadDialog() {
        val params = viewModel.buildBritenixParams(intent)
        // Mode 1 is the download sheet shown for free resources; showUnlockDialog differs only by
        // using mode 0.
        val fragment = UnlockBottomSheetFragment.setMode(1)
            .setTrackSpec(params)
            .newInstance(this)
        UnlockBottomSheetFragment.showUnlockSheet(
            fragment,
            supportFragmentManager
        )
    }

    private fun showUnlockDialog() {
        val params = viewModel.buildBritenixParams(intent)
        val fragment = UnlockBottomSheetFragment.setMode(0)
            .setTrackSpec(params)
            .newInstance(this)
        UnlockBottomSheetFragment.showUnlockSheet(
            fragment,
            supportFragmentManager
        )
    }

    override fun getEmbeddedAd(): BannerAd? {
        // Gives the sheet the native ad chosen for the current resType.
        return UnlockNaTransition.forBritenixType(resType)
    }

    override fun getUnlockAd(): InterstitialAd2? {
        // Gives the sheet the rewarded unlock ad for the current resType.
        return UnlockRwTransition.forBritenixType(resType)
    }

    override fun unlockResource() {
        // Called by the sheet once its unlock flow succeeds; it runs the same view model unlock
        // that the free path starts directly.
        viewModel.unlockResource()
    }

    override fun applyResource() {
        // 按资源类型选择试用键盘打开的页面
        val openTarget = when (resType) {
            // For example, TEXT_ART opens target 17, and any type not listed falls back to 15.
            BritenixType.BRITENIX.value -> 16
            BritenixType.TEXT_ART.value -> 17
            BritenixType.QUOTE.value -> 18
            else -> 15
        }
        val intent = TryoutKeyboardActivity.newIntent(
            this, openTarget,
            ""
        )
        // If the detail item is not loaded, the key is null and a null extra is put.
        val key = viewModel.detailItem.value?.kbGroupKey
        intent.putExtra("extra_britenix_group_key", key)
        startActivitySafely(intent)
        // this.intent is the page's own launching intent, because the local intent shadows it.
        viewModel.reportApplied(this.intent)
        // This calls finish() directly, not finishActivity, so applying does not offer the exit
        // transition.
        finish()
    }

}
