/*
 * Shows one hashtag group as a two-column grid of tags and lets the user unlock it, then apply it
 * by opening the keyboard tryout screen. The group reaches the screen through a static cache that
 * createIntent fills and initViews reads once, then goes to the view model with the request key.
 * The view model's loading, error, item and status LiveData drive the status view, the content
 * card, the grid and the unlock/apply buttons. Unlocking goes through an
 * UnlockBottomSheetFragment, for which this activity acts as ResourceUnlockHost by supplying ads,
 * titles and the unlock and apply callbacks.
 */
package com.bralerix.inputmethod.hashtag.app.details

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import base.BindingActivity
import com.bralerix.app.ad.BannerAd
import com.bralerix.app.ad.InterstitialAd2
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourceUnlockHost
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.synovik.inputmethod.databinding.ActivityHashtagContentBinding
import com.bralerix.widget.hide
import com.bralerix.widget.show
import app.track.ins.InsTracker
import app.track.ins.getSpecFromIntent
import app.track.ins.putSpecInIntent
import app.hashtag.HashTagTracker
import app.hostentry.SpecialKeyboardEntry
import app.extension.hasShowSplashAd
import app.extension.hideAdViews
import app.extension.putSource
import app.extension.startActivitySafely
import app.security.ShareHelper
import ug.ActionStatus
import ads.BannerAdSlot
import ads.ContainerAdSlot
import ads.DetailAdSlot
import ads.EmbeddedAdSlot
import ads.ExitAdSlot
import ads.InterstitialAdSlot
import ads.UnlockAdSlot
import event.EventMessage
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.greenrobot.eventbus.EventBus

class HashTagDetailsActivity : BindingActivity<ActivityHashtagContentBinding>(), ResourceUnlockHost {
    /**
     * Obtained with viewModels(), so the same instance outlives configuration changes of this
     * activity.
     */
    private val viewModel: HahTagViewModel by viewModels()
    private var listAdapter: HashTagPreviewAdapter? = null
    /**
     * Held from setResourceListener and notified only in unlockResource.
     */
    private var resourceDownloadListener: ResourceDownloadListener? = null

    private val clickListener = View.OnClickListener { onViewClick(it) }

    /**
     * Both the close button and the back callback come here, so the exit ad slot is asked to show
     * before every user-driven close.
     */
    private fun finishActivity() {
        ExitAdSlot.instance.show(this)
        finish()
    }

    private fun initPreviewView() {
        listAdapter = HashTagPreviewAdapter(this)
        binding.recyclerList.let {
            val gridLayoutManager = GridLayoutManager(this, SPAN_COUNT)
            it.layoutManager = gridLayoutManager
            it.setHasFixedSize(true)
            it.adapter = listAdapter
        }
        binding.viewDetailStatus.setRetryListener {
            viewModel.retry()
        }
        // The detail ad is skipped when the intent is marked as having shown a splash ad.
        if (!intent.hasShowSplashAd()) {
            DetailAdSlot.instance.show(this)
        }
    }

    /**
     * Reports the apply with the current group, which can still be null before loading ends. It
     * records resourceKey as the hashtag group for the special keyboard entry before starting the
     * tryout screen, then finishes without the exit ad.
     */
    private fun onApply() {
        val item = viewModel.itemGroup.value
        val spec = intent?.getSpecFromIntent()
        HashTagTracker.reportApply(item, spec?.pageName)
        val nextSpec = TrackSpec()
        nextSpec.type = "hashtag"
        SpecialKeyboardEntry.setHashTagGroup(viewModel.resourceKey)
        startActivitySafely(TryoutKeyboardActivity.newIntent(this@HashTagDetailsActivity, 24, "", nextSpec))
        finish()
    }

    private fun onStartUnlock() {
        openUnlockBottomSheetFragment()
        val item = viewModel.itemGroup.value
        HashTagTracker.reportUnlockClick(item, intent?.getSpecFromIntent()?.pageName)
    }

    /**
     * Uses the nullable realBinding, so the button swap is skipped when no binding exists; the
     * view model and tracker are updated only on a successful unlock.
     */
    private fun onUnlockEnd(unlock: Boolean) {
        realBinding?.apply {
            tvUnlock.isVisible = !unlock
            tvUnlocked.isVisible = unlock
        }
        if (unlock) {
            viewModel.unlocked()
            val item = viewModel.itemGroup.value
            HashTagTracker.reportUnlock(item, intent?.getSpecFromIntent()?.pageName)
        }
    }

    /**
     * A null view or an id not listed here does nothing.
     */
    private fun onViewClick(it: View?) {
        when (it?.id) {
            R.id.ivClose -> {
                finishActivity()
            }

            R.id.ivShare -> {
                val title = getString(R.string.hashtag_share_text)
                ShareHelper.shareText(this, title)
            }

            R.id.tvUnlock -> {
                onStartUnlock()
            }
            // Once unlocked this button applies; the apply click is reported here and onApply
            // reports the apply itself as a second event.
            R.id.tvUnlocked -> {
                val item = viewModel.itemGroup.value
                HashTagTracker.reportApplyClick(item, intent?.getSpecFromIntent()?.pageName)
                onApply()
            }
        }
    }

    private fun openUnlockBottomSheetFragment() {
        // A missing request key extra becomes an empty string, both here and in initViews.
        val requestKey = intent.getStringExtra("key_request_key") ?: ""
        val fragment = UnlockBottomSheetFragment.createPlain(this).also {
            val spec = InsTracker.createHashtagSpec(requestKey, viewModel.resourceTitle)
            UnlockBottomSheetFragment.applyTrackSpec(it, spec)
        }
        // If the fragment has no arguments bundle, the apply button title and unlocked title are
        // not passed.
        fragment.arguments?.apply {
            putString(
                "extra_apply_btn_title",
                getString(R.string.action_apply_title)
            )
            putString(
                "extra_apply_title",
                unlockedTitle
            )
        }
        fragment.showAllowingStateLoss(
            supportFragmentManager,
            "UnlockSheetFragment"
        )
    }

    /**
     * Only APPLY shows the apply button; every other status shows the unlock button.
     */
    private fun setActionStatus(status: ActionStatus) {
        when (status) {
            ActionStatus.APPLY -> {
                binding.tvUnlock.hide()
                binding.tvUnlocked.show()
            }

            else -> {
                binding.tvUnlocked.hide()
                binding.tvUnlock.show()
            }
        }
    }

    private fun setItemGroup(item: HashTagItemGroup) {
        binding.tvTitle.text = item.title
        // A group without content clears the grid instead of leaving old tags.
        listAdapter?.setList(item.hashTagContent?.tags ?: emptyList())
        val pageName = intent?.getSpecFromIntent()?.pageName
        // Runs on each itemGroup emission, so LiveData re-delivering the value after recreation
        // reports the show again.
        HashTagTracker.reportShow(item, pageName)
    }

    private fun setViewListeners() {
        binding.ivClose.setOnClickListener(clickListener)
        binding.ivShare.setOnClickListener(clickListener)
        binding.tvUnlock.setOnClickListener(clickListener)
        binding.tvUnlocked.setOnClickListener(clickListener)
    }

    override fun initObservers() {
        super.initObservers()
        setViewListeners()
        viewModel.loading.observe(this) {
            binding.viewDetailStatus.setLoadingVisible(it)
            // INVISIBLE rather than GONE keeps the card's space so the layout does not jump.
            binding.cardContent.visibility = if (it) View.INVISIBLE else View.VISIBLE
        }
        // Any error emission hides the card, whatever value setErrorVisible receives.
        viewModel.error.observe(this) {
            binding.cardContent.visibility = View.INVISIBLE
            binding.viewDetailStatus.setErrorVisible(it)
        }
        viewModel.itemGroup.observe(this) {
            setItemGroup(it)
        }
        viewModel.status.observe(this) {
            setActionStatus(it)
        }
        // Takes over back handling so back presses also go through finishActivity.
        onBackPressedDispatcher.addCallback(this) {
            finishActivity()
        }
    }

    override fun initViews() {
        super.initViews()
        // The cache is read and then cleared, so a recreated activity passes null to attach.
        val item = cacheItem
        val requestKey = intent.getStringExtra("key_request_key") ?: ""
        viewModel.attach(item, requestKey)
        cacheItem = null
        initPreviewView()
    }

    override fun onResume() {
        super.onResume()
        // For a saved subscribed state it hides the ads, forces the apply button and posts
        // HASHTAG_RES_CHANGED on every resume.
        if (Subscribe2.isStateSaved() && Subscribe2.isSubscribed()) {
            binding.adContainer.hideAdViews()
            realBinding?.apply {
                tvUnlock.hide()
                tvUnlocked.show()
            }
            EventBus.getDefault().post(EventMessage(EventMessage.Type.HASHTAG_RES_CHANGED, null))
        }
        // Load requests for all slots are made on each resume, not only at creation.
        ContainerAdSlot.instance.show(binding.adContainer, this)
        UnlockAdSlot.instance.loadAd(this)
        DetailAdSlot.instance.loadAd(this)
        ExitAdSlot.instance.loadAd(this)
        InterstitialAdSlot.instance.loadAd(this)
        BannerAdSlot.instance.loadAd(this)
    }

    override fun getViewBinding(): ActivityHashtagContentBinding {
        return ActivityHashtagContentBinding.inflate(layoutInflater, null, false)
    }

    override fun applyResource() {
        onApply()
    }

    override fun getEmbeddedAd(): BannerAd {
        return EmbeddedAdSlot.instance
    }

    fun getResourcePage(): FragmentActivity {
        return this
    }

    override fun getUnlockAd(): InterstitialAd2 {
        return UnlockAdSlot.instance
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.unlock_successfully)
    }

    override fun setResourceListener(listener: ResourceDownloadListener?) {
        this.resourceDownloadListener = listener
    }

    /**
     * The download listener is told first, then the buttons switch and the unlock is reported.
     */
    override fun unlockResource() {
        resourceDownloadListener?.onDownloaded()
        onUnlockEnd(true)
    }

    companion object {
        private const val SPAN_COUNT = 2

        // Item handed over by createIntent; taken once in initViews.
        private var cacheItem: HashTagItemGroup? = null

        /**
         * Writes the shared static cache; the last call before initViews wins.
         */
        fun setCacheItem(item: HashTagItemGroup?) {
            cacheItem = item
        }

        /**
         * Fills the static cache as a side effect when the intent is built, so the item is not
         * carried in the Intent and the most recent createIntent call decides which group opens.
         */
        fun createIntent(
            context: Context,
            requestKey: String,
            item: HashTagItemGroup,
            trackSpec: TrackSpec,
            source: String = "highlight_page_hashtag"
        ) = Intent(context, HashTagDetailsActivity::class.java).apply {
            setCacheItem(item)
            putExtra("key_request_key", requestKey)
            putSpecInIntent(trackSpec)
            putSource(source)
        }
    }
}
