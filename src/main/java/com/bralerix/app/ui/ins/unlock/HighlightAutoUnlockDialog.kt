/*
 * A bottom sheet that shows how many of three highlight slots are still locked and lets the user
 * unlock them with a rewarded ad, then save everything or open the avatar or bio screens. Slot
 * state comes from the shared view model's countItems and is redrawn by refreshCountView. A tap on
 * the unlock button either shows a ready ad, or loads one while a timer runs that can hand off to
 * the Appluck reward page. Both the ad listener and the activity-result launcher end in
 * onUnlockTaskLoaded. The ad listener is added in initObservers and removed in onDestroyView.
 */
package com.bralerix.app.ui.ins.unlock

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import base.BindingBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quaberia.diy.ins.activity.CallaTixAvatarActivity
import com.quaberia.diy.ins.activity.CallaTixBiosActivity
import com.quaberia.diy.ins.repository.CallaTixRepository
import com.bralerix.app.ad.RewardAdWithLogging
import com.bralerix.app.ad.showEmbeddedAd
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.details.HighlightDetailViewModel
import com.bralerix.app.ui.ins.details.adapter.HighlightCountAdapter
import com.bralerix.appluck.AppluckRewardManager
import com.bralerix.appluck.AppluckTracker
import com.bralerix.application.AppInstance
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.ui.DismissListener
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.DialogHighlightAutoUnlockBinding
import app.extension.putPageName
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.ScreenUtils
import widget.util.DeviceStatus

class HighlightAutoUnlockDialog :
    BindingBottomSheetDialogFragment<DialogHighlightAutoUnlockBinding>() {
    companion object {
        private val extras = bundleOf()

        fun newInstance(): HighlightAutoUnlockDialog {
            return HighlightAutoUnlockDialog()
        }

        const val FRAG_TAG = "HighlightAutoAdDialog"
    }

    /**
     * The view model is scoped to the host activity, so its counts, ads and page names are the
     * same instances the detail screen uses.
     */
    private val viewModel by activityViewModels<HighlightDetailViewModel>()
    private val countAdapter = HighlightCountAdapter()
    var dismissListener: DismissListener? = null
    /**
     * Set only when the user tapped unlock before an ad was ready. The listener callbacks act only
     * while it is true. Load, error and the timeout hand-off all clear it, so a late load cannot
     * show the ad after the Appluck page has opened.
     */
    private var adShowPending = false

    /**
     * An OK result with "appluck_reward_result" true counts as an unlock, and any other result just
     * drops the loading overlay.
     */
    private val requestLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val data = it.data ?: return@registerForActivityResult
                if (data.getBooleanExtra("appluck_reward_result", false)) {
                    onUnlockTaskLoaded()
                    reportAppluckReward()
                } else {
                    hideUnlockTaskLoading()
                }
            } else {
                hideUnlockTaskLoading()
            }
        }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): DialogHighlightAutoUnlockBinding {
        return DialogHighlightAutoUnlockBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate
        // and not with the views.
        setStyle(STYLE_NO_FRAME, R.style.KeyboardUnlockDialog)
    }

    override fun initObservers() {
        // adListener is a property set up at construction, so it already exists here even though
        // it is declared lower in the class.
        viewModel.rewardAd.addListener(adListener)
        viewModel.nativeAd.showEmbeddedAd(binding.adContainer, requireActivity())
        // Every emission redraws the grid and switches the sheet between its locked and unlocked
        // layouts.
        viewModel.countItems.observe(this) { items ->
            refreshCountView(items)
        }
    }

    override fun initViews() {
        initHeaderView()
        initListener()
        viewModel.reportUnlockAllPopShow()
        // Runs on lifecycleScope, so the fetch is cancelled if the fragment is destroyed. It is
        // launched without waiting, and startTimeoutAppluck later reads the manager's enabled flag
        // and timeout.
        lifecycleScope.launch {
            AppluckRewardManager.fetchRewardConfig()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 延迟设置对话框高度，确保在视图层级完全构建后执行
        view.post {
            // The posted runnable can run after the fragment has been removed, and setupDialog
            // needs an attached view and parent.
            if (!isAdded) return@post
            setupDialog(view)
        }
    }

    private val adListener = object : RewardAdWithLogging() {
        override fun onRewardEarned(oid: String) {
            super.onRewardEarned(oid)
            onUnlockTaskLoaded()
        }

        override fun onAdLoaded(oid: String) {
            // Cancelling the timer stops the Appluck page from opening. The ad is then shown
            // through the same canShow call the button uses when the ad is already ready.
            if (adShowPending) {
                adShowPending = false
                timeOutTask?.cancel()
                val activity = requireActivity()
                viewModel.rewardAd.canShow(activity)
            }
        }

        override fun onAdLoadError(oid: String, errorMsg: String) {
            if (adShowPending) {
                adShowPending = false
                // The timeout job is not cancelled here. If Appluck is enabled, the reward page
                // can still open once the delay ends.
                hideUnlockTaskLoading()
            }
        }
    }

    private fun initHeaderView() {
        val rvCount = binding.includeHeader.rvCount
        // Three columns match the three slots counted in refreshCountView.
        rvCount.layoutManager = GridLayoutManager(
            rvCount.context,
            3
        )
        // Each item gets a 1.5dp margin on its left and right edges, converted to whole pixels.
        val spaceH = DeviceStatus.dpToPxFloat(1.5f).toInt()
        val spaceRect = Rect(spaceH, 0, spaceH, 0)
        rvCount.addItemDecoration(MarginRectItemDecoration(spaceRect, spaceRect, spaceRect))
        rvCount.adapter = countAdapter
        // 初始刷新一次
        (viewModel.countItems.value)?.let { refreshCountView(it) }
    }

    private fun refreshCountView(items: List<Boolean>) {
        countAdapter.setList(items)
        val unlockCount = items.count { isUnlocked ->
            isUnlocked
        }

        // Example: items [true, false, false] give 1 unlocked and 2 locked, and 2 is formatted
        // into the title. Three trues give 0 and take the unlocked branch. More than three trues
        // give a negative number, which takes the same branch.
        val lockCount = 3 - unlockCount

        if (lockCount <= 0) {
            binding.includeHeader.tvCount.hide()
            binding.includeHeader.ivUnlockTitle.hide()
            binding.includeHeader.ivLockedTitle.show()
            // Both branches hide the loading overlay, so a new count ends any pending unlock
            // spinner.
            binding.progressLoading.root.hide()
            binding.btnUnlockAd.hide()
            binding.btnSaveAll.show()
            binding.llAvatar.show()
            binding.llBios.show()
        } else {
            binding.includeHeader.tvCount.show()
            binding.includeHeader.ivUnlockTitle.show()
            binding.includeHeader.ivLockedTitle.hide()
            binding.progressLoading.root.hide()
            binding.btnUnlockAd.show()
            binding.btnSaveAll.hide()
            binding.includeHeader.tvCount.text =
                getString(R.string.highlight_count_title).format(lockCount)
            binding.llAvatar.hide()
            binding.llBios.hide()
        }
    }

    private fun initListener() {
        binding.btnUnlockAd.setOnClickListener {
            viewModel.setCurrentWaitUnlockItem(null)
            val rewardAd = viewModel.rewardAd;
            if (rewardAd.isReady()) {
                rewardAd.canShow(requireActivity())
            } else {
                showUnlockTaskLoading()
                adShowPending = true
                rewardAd.loadAd(requireActivity())
                // The timer starts only on this not-ready path. A ready ad never triggers the
                // Appluck fallback.
                startTimeoutAppluck()
            }
            viewModel.reportUnlockAllPopUnlockClick()
        }
        binding.btnSaveAll.setOnClickListener {
            // dismissAllowingStateLoss does not throw when the host state is already saved. The
            // dialog closes before the save-all event is sent.
            this.dismissAllowingStateLoss()
            viewModel.saveSource = 2
            viewModel.reportUnlockAllPopDownloadClick()
            viewModel.updateSaveAllItemsEvent()
        }
        binding.tvAvatar.setOnClickListener {
            this.dismissAllowingStateLoss()
            goToAvatar()
        }
        binding.llBios.setOnClickListener {
            this.dismissAllowingStateLoss()
            goToBio()
        }
    }

    override fun onDestroyView() {
        // Removed before super so ad callbacks can no longer reach the binding once the view is
        // gone.
        viewModel.rewardAd.removeListener(adListener)
        super.onDestroyView()
    }

    private fun showUnlockTaskLoading() {
        binding.progressLoading.progressText.text = getString(R.string.loading)
        binding.progressLoading.root.show()
    }

    private fun hideUnlockTaskLoading() {
        binding.progressLoading.root.hide()
    }

    /**
     * This is the single success path for both the rewarded ad (onRewardEarned) and an OK Appluck
     * result. It clears the overlay and passes the outcome to the view model.
     */
    private fun onUnlockTaskLoaded() {
        hideUnlockTaskLoading()
        viewModel.onAdRewardResult(true, true)
    }

    override fun dismiss() {
        super.dismiss()
    }

    private fun showResourceDownload() {
    }

    private fun setupDialog(view: View) {
        // Any failure is swallowed, for example a parent that is not a bottom sheet. The sheet
        // then keeps its default background and height.
        try {
            // 1. 让底部弹窗容器背景透明，去掉默认的白色底板
            val parent = view.parent as View
            parent.setBackgroundColor(Color.TRANSPARENT)
            // 2. 高度直接拉满屏幕
            val behavior = BottomSheetBehavior.from(parent)
            // Example: on a screen 2400px tall the peek height becomes 2400, so the sheet opens at
            // full height instead of half height.
            behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
        } catch (_: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener is cleared after one call, so a later dismiss does not notify the same
        // caller twice.
        dismissListener?.onDialogDismiss()
        dismissListener = null
    }

    /**
     * The pending Appluck fallback. It is kept so repeated taps do not start a second timer and so
     * a loaded ad can cancel it.
     */
    private var timeOutTask: Job? = null
    private fun startTimeoutAppluck() {
        // When the manager reports rewards disabled, no fallback is scheduled and only the ad path
        // remains.
        if (!AppluckRewardManager.isRewardEnabled()) {
            return
        }
        if (timeOutTask != null && timeOutTask?.isActive == true) {
            return
        }
        // After the configured delay, the Appluck page opens only if the fragment still has an
        // activity and the network is up. The result comes back through requestLauncher.
        timeOutTask = lifecycleScope.launch {
            delay(AppluckRewardManager.getRewardTimeout())
            val activity = activity ?: return@launch
            if (ScreenUtils.isNetworkAvailable(AppInstance.getInstance().context)) {
                // Cleared first so an ad that finishes loading after this point is not shown over
                // the reward page.
                adShowPending = false
                AppluckRewardManager.launchRewardPage(
                    activity, requestLauncher, viewModel.rewardAd.adId, getAppluckTrackSpec()
                )
            }
        }
    }

    /**
     * Shared by the page launch and the reward report, so both events carry the same page name, ad
     * id and timeout entry type.
     */
    private fun getAppluckTrackSpec(): TrackSpec = TrackSpec().apply {
        pageName = viewModel.pageName
        putExtra("enter_type", "reward_video_timeout")
        putExtra("oid", viewModel.rewardAd.adId)
    }

    /**
     * 跳转Avatar界面
     */
    private fun goToAvatar() {
        // 去avatar相关界面
        val activity = activity ?: return
        // 记录选中的 highlight，广告解锁时同时标记为已解锁
        viewModel.highlightItem?.let {
            CallaTixRepository.setSelectedHighlightData(it)
            if (viewModel.isUnlockAd()) {
                CallaTixRepository.unlockHighlightItem(it)
            }
        }
        viewModel.reportUnlockAllPopAvatarClick()
        val pageName = viewModel.detailPageName
        val intent = Intent(
            activity, CallaTixAvatarActivity::class.java
        )
        intent.putPageName(pageName)
        intent.putExtra("enter_type", 1)
        // Apart from the target activity and the click report, this value (0 here, 1 in goToBio)
        // is the only thing that differs between the two navigation helpers.
        intent.putExtra(
            "first_ins_page_type",
            0
        )
        startActivity(intent)
    }

    /**
     * 跳转bio界面
     */
    private fun goToBio() {
        // 去Bio相关界面
        val activity = activity ?: return
        // 记录选中的 highlight，广告解锁时同时标记为已解锁
        viewModel.highlightItem?.let {
            CallaTixRepository.setSelectedHighlightData(it)
            if (viewModel.isUnlockAd()) {
                CallaTixRepository.unlockHighlightItem(it)
            }
        }
        viewModel.reportUnlockAllPopBiosClick()
        val pageName = viewModel.detailPageName
        val intent = Intent(
            activity, CallaTixBiosActivity::class.java
        )
        intent.putPageName(pageName)
        intent.putExtra("enter_type", 1)
        intent.putExtra(
            "first_ins_page_type",
            1
        )
        startActivity(intent)
    }

    private fun reportAppluckReward() {
        // Called only after the Appluck page returns OK with the reward flag set, so ad rewards
        // are not reported here.
        AppluckTracker.trackReward(getAppluckTrackSpec())
    }
}
