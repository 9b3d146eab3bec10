/*
 * Runs a bottom-sheet dialog where the user unlocks highlight items one at a time or in a group,
 * through a rewarded ad, a subscription, or the Appluck reward page. It then lets the user save
 * the unlocked items. All state lives in the activity-scoped HighlightDetailViewModel, and the
 * dialog redraws its header counter and item grid from the view model's LiveData and one-shot
 * events. When an unlock is tapped and the reward ad is not ready, the dialog shows a loading
 * overlay, sets adShowPending, requests a load and may start a timer. If the ad has not loaded
 * when the timer ends, the timer opens the Appluck page. A reward from either path ends in
 * onUnlockTaskLoaded, which hands the result to the view model.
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
import app.diy.DiyThemeTracker
import app.extension.putPageName
import app.extension.startFragmentSafely
import app.track.ins.RewardType
import base.BindingDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quaberia.diy.ins.activity.CallaTixAvatarActivity
import com.quaberia.diy.ins.activity.CallaTixBiosActivity
import com.quaberia.diy.ins.repository.CallaTixRepository
import com.bralerix.app.ad.RewardAdWithLogging
import com.bralerix.app.ad.loadAdWithCallback
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.details.HighlightDetailViewModel
import com.bralerix.app.ui.ins.details.adapter.HighlightCountAdapter
import com.bralerix.app.ui.ins.details.options.HighlightOptionItem
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.application.AppInstance
import com.bralerix.appluck.AppluckRewardManager
import com.bralerix.appluck.AppluckTracker
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.ui.DismissListener
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.DialogHighlightHandUnlockBinding
import com.tallatro.util.EventObserver
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.ScreenUtils
import widget.util.DeviceStatus

class HighlightHandUnlockDialog : BindingDialogFragment<DialogHighlightHandUnlockBinding>() {

	companion object {

		const val FRAG_TAG = "HighlightHandUnlockDialog"

		fun newInstance(): HighlightHandUnlockDialog {
			return HighlightHandUnlockDialog()
		}

		/**
		 * When more than four items are selected, the list gets a fixed 160dp height. The grid has
		 * four columns, so a fifth item starts a second row.
		 */
		const val MAX_SHOW_ITEM_COUNT = 4

		private val extras: Bundle = bundleOf()
	}

	/**
	 * The view model is scoped to the host activity, so the host sees the same state and events
	 * and they outlive the dialog.
	 */
	private val viewModel: HighlightDetailViewModel by activityViewModels()

	private val countAdapter = HighlightCountAdapter()
	var dismissListener: DismissListener? = null

	/**
	 * app奖励计时
	 */
	private var timeOutTask: Job? = null

	/**
	 * 管理奖励广告
	 */
	private var adShowPending = false

	/**
	 * Appluck奖励页返回结果
	 */
	private val requestLauncher = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult()
	) {
		// Only an OK result counts. If the data carries "appluck_reward_result" as true, that is a
		// completed unlock, and false clears the loading state, as does a cancelled result. Missing
		// data leaves the loading state as it is.
		if (it.resultCode == Activity.RESULT_OK) {
			val data = it.data
			data?.let { data ->
				val apluckReward = data.getBooleanExtra("appluck_reward_result", false)
				if (apluckReward) {
					onUnlockTaskLoaded()
					reportAppluckReward()
				} else {
					hideUnlockTaskLoading()
				}
			}
		} else {
			hideUnlockTaskLoading()
		}
	}

	/**
	 * Builds a new spec on each call with the current ad id. The same spec is used to open the
	 * Appluck page and to report its reward, so both carry the same fields.
	 */
	private fun getAppluckTrackSpec(): TrackSpec {
		val spec = TrackSpec()
		spec.pageName = viewModel.pageName
		spec.putExtra("enter_type", "reward_video_timeout")
		spec.putExtra("oid", viewModel.rewardAd.adId)
		return spec
	}

	private val adListener = object : RewardAdWithLogging() {
		override fun onRewardEarned(oid: String) {
			super.onRewardEarned(oid)
			onUnlockTaskLoaded()
		}

		override fun onAdLoadError(oid: String, errorMsg: String) {
			// Failures matter only while this dialog is waiting for its own load request. The
			// timeout job is not cancelled here, so the Appluck fallback can still open later.
			if (adShowPending) {
				hideUnlockTaskLoading()
				adShowPending = false
			}
		}

		override fun onAdLoaded(oid: String) {
			// Cancelling the timer keeps the Appluck page from opening over the ad. If the timer
			// has already fired, it has cleared adShowPending, so an ad that loads late is not
			// shown.
			if (adShowPending) {
				adShowPending = false
				timeOutTask?.cancel()

				val rewardAd = viewModel.rewardAd
				rewardAd.canShow(requireActivity())
			}
		}
	}

	private var listAdapter: HighlightHandUnlockAdapter? = null

	private fun goToAvatar() {
		// Returns early if the fragment is detached, since this runs right after
		// dismissAllowingStateLoss. The highlight is stored in the repository before the launch
		// and, for ad unlocks, also marked as unlocked.
		val activity = activity ?: return
		viewModel.highlightItem?.let { item ->
			CallaTixRepository.setSelectedHighlightData(item)
			if (viewModel.isUnlockAd()) {
				CallaTixRepository.unlockHighlightItem(item)
			}
		}
		viewModel.reportUnlockPopAvatarClick()
		val pageName = viewModel.detailPageName
		val intent = Intent(activity, CallaTixAvatarActivity::class.java)
		intent.putPageName(pageName)
		intent.putExtra("enter_type", 1)
		intent.putExtra("first_ins_page_type", 0)

		startActivity(intent)
	}

	private fun goToBio() {
		val activity = activity ?: return
		viewModel.highlightItem?.let { item ->
			CallaTixRepository.setSelectedHighlightData(item)
			if (viewModel.isUnlockAd()) {
				CallaTixRepository.unlockHighlightItem(item)
			}
		}
		viewModel.reportUnlockPopBiosClick()
		val pageName = viewModel.detailPageName
		val intent = Intent(activity, CallaTixBiosActivity::class.java)
		intent.putPageName(pageName)
		intent.putExtra("enter_type", 1)
		intent.putExtra("first_ins_page_type", 1)

		startActivity(intent)
	}

	/**
	 * Undoes both parts of showUnlockTaskLoading: the full overlay and the loading state on the
	 * item in the adapter.
	 */
	private fun hideUnlockTaskLoading() {
		ViewVisibilityUtils.hide(binding.progressLoading.root)
		listAdapter?.hideAdLoading()
	}

	override fun initViews() {
		initHeaderView()
		initLockList()
		initListener()
		viewModel.reportUnlockPopShow()

		// The fetch runs in the dialog's lifecycle scope, so a tap made before it finishes uses
		// whatever config AppluckRewardManager already holds.
		lifecycleScope.launch {
			AppluckRewardManager.fetchRewardConfig()
		}
	}

	private fun initHeaderView() {
		val recyclerView = binding.includeHeader.rvCount
		recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
		// Gives 1.5dp of space on the left and right of each cell; at density 2 this is 3px per
		// side.
		val space = DeviceStatus.dpToPxFloat(1.5f).toInt()
		val rect = Rect(space, 0, space, 0)
		val decoration = MarginRectItemDecoration(rect, rect, rect)
		recyclerView.addItemDecoration(decoration)
		recyclerView.adapter = countAdapter

		// Draws the header from the current value once. After that, the countItems observer keeps
		// it up to date.
		val countItems = viewModel.countItems.value
		if (countItems != null) {
			refreshCountView(countItems)
		}
	}

	/**
	 * 初始化Item列表
	 */
	private fun initLockList() {
		val recyclerView = binding.recyclerList
		val selectItems = viewModel.selectItems.value ?: arrayListOf()
		if (selectItems.size > MAX_SHOW_ITEM_COUNT) {
			val lp = recyclerView.layoutParams as ViewGroup.MarginLayoutParams
			lp.height = DeviceStatus.dpToPxRounded(160)
			recyclerView.layoutParams = lp
		}
		recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)

		// The adapter is kept across view recreation, but its click callback is set again each
		// time because it captures this dialog instance.
		if (listAdapter == null) {
			listAdapter = HighlightHandUnlockAdapter(recyclerView.context)
		}
		listAdapter?.onUnlockClick = { item ->
			onItemClick(item)
		}
		recyclerView.adapter = listAdapter
		viewModel.selectItems.value?.let { list ->
			listAdapter?.setData(list)
		}
	}

	/**
	 * 单个Item的点击事件
	 */
	private fun onItemClick(item: HighlightOptionItem) {
		// If isLocked is true, the item is sent straight to saving. Otherwise it becomes the
		// waiting item and the rewarded-ad flow starts.
		if (item.isLocked) {
			viewModel.saveSource = 1
			viewModel.reportUnlockPopDownloadClick(RewardType.AD.typeName, item)
			viewModel.updateSaveItemEvent(item)
		} else {
			viewModel.setWaitLockItem(item)
			viewModel.unlockType = RewardType.AD.typeName

			val rewardAd = viewModel.rewardAd
			if (rewardAd.isReady()) {
				rewardAd.canShow(requireActivity())
			} else {
				showUnlockTaskLoading()
				// The pending flag is set before the load request, so a load callback that arrives
				// at once still finds it set.
				adShowPending = true
				rewardAd.loadAdWithCallback(requireActivity())

				startTimeoutAppluck()
			}
			viewModel.reportUnlockPopUnlockClick(item.title)
		}
	}

	/**
	 * 解锁任务完成回调
	 */
	private fun onUnlockTaskLoaded() {
		hideUnlockTaskLoading()
		// Both the ad reward and the Appluck reward end here, so the loading state is cleared no
		// matter which path granted the reward.
		viewModel.onAdRewardResult(true, false)
	}

	/**
	 * 奖励广告加载超时后跳转到Appluck奖励页
	 */
	private fun startTimeoutAppluck() {
		if (AppluckRewardManager.isRewardEnabled()) {
			// Only one timer runs at a time. Repeated taps while it is active do not restart the
			// countdown.
			if (timeOutTask?.isActive == true) {
				return
			}
			timeOutTask = lifecycleScope.launch {
				delay(AppluckRewardManager.getRewardTimeout())

				val activity = activity ?: return@launch
				// With no network, nothing happens, and the loading overlay stays until an ad load
				// or error callback clears it.
				if (ScreenUtils.isNetworkAvailable(AppInstance.getInstance().context)) {
					// Clearing the flag stops a late onAdLoaded from showing the ad on top of the
					// Appluck page.
					adShowPending = false

					AppluckRewardManager.launchRewardPage(
						activity, requestLauncher,
						viewModel.rewardAd.adId, getAppluckTrackSpec()
					)
				}
			}
		}
	}

	private fun reportAppluckReward() {
		val spec = getAppluckTrackSpec()
		AppluckTracker.trackReward(spec)
	}

	/**
	 * 展示广告加载提示
	 */
	private fun showUnlockTaskLoading() {
		binding.progressLoading.progressText.text =
			getString(R.string.loading)
		ViewVisibilityUtils.show(binding.progressLoading.root)

		// The per-item loading state is shown only when the view model has a waiting item; the
		// overlay is shown either way.
		val item = viewModel.getCurrentWaitUnlockItem() ?: return
		viewModel.showItemAdLoadingEvent(item)
	}

	private fun showResourceDownload() {

	}

	private fun refreshCountView(items: List<Boolean>) {
		countAdapter.setList(items)

		// Three slots are counted. For example, [true,false,false] gives 1 unlocked and 2 locked,
		// so the title shows 2. [true,true,true] gives 0 locked, which hides the unlock group and
		// shows the save-all button.
		val unlockCount = items.count { it }
		val lockCount = 3 - unlockCount
		if (lockCount <= 0) {
			ViewVisibilityUtils.hide(binding.includeHeader.tvCount)
			ViewVisibilityUtils.hide(binding.includeHeader.ivUnlockTitle)
			ViewVisibilityUtils.show(binding.includeHeader.ivLockedTitle)
			ViewVisibilityUtils.hide(binding.progressLoading.root)
			ViewVisibilityUtils.hide(binding.llUnlockGroup)
			ViewVisibilityUtils.show(binding.btnSaveAll)
		} else {
			ViewVisibilityUtils.show(binding.includeHeader.tvCount)
			ViewVisibilityUtils.show(binding.includeHeader.ivUnlockTitle)
			ViewVisibilityUtils.hide(binding.includeHeader.ivLockedTitle)
			ViewVisibilityUtils.hide(binding.progressLoading.root)
			ViewVisibilityUtils.show(binding.llUnlockGroup)
			ViewVisibilityUtils.hide(binding.btnSaveAll)
			binding.includeHeader.tvCount.text =
				String.format(
					getString(R.string.highlight_count_title),
					lockCount
				)
		}
	}

	override fun initObservers() {
		// The listener goes on the shared reward ad and must be removed in onDestroyView, or a
		// later dialog's ad events would reach this one.
		viewModel.rewardAd.addListener(adListener)

		viewModel.countItems.observe(this) { items ->
			refreshCountView(items)
		}
		viewModel.showItemAdLoadingEvent.observe(this, EventObserver { current ->
			listAdapter?.showAdLoading(current)
		})
		viewModel.selectItems.observe(this) { items ->
			listAdapter?.setData(items)
		}
		viewModel.unlockByItemEvent.observe(this, EventObserver { data ->
			listAdapter?.setUnlockItemState(data, true)
		})
	}

	private fun initListener() {
		// The dialog stays open while the subscription screen is shown. onResume calls
		// refreshStatus when the user comes back.
		binding.llUnlockVip.setOnClickListener {
			val spec = DiyThemeTracker.newUnlockPageSpec()
			startFragmentSafely(
				this,
				SubscribeActivity.createIntent(requireActivity(), spec)
			)
			viewModel.reportUnlockPopUnlockAllClick(RewardType.VIP.typeName)
		}

		binding.llUnlockNext.setOnClickListener {
			// Called with no argument, unlike the per-item path, and the unlock type is set to CA,
			// so the view model decides which items this unlock covers.
			viewModel.setWaitLockItem()
			viewModel.unlockType = RewardType.CA.typeName

			val rewardAd = viewModel.rewardAd
			if (rewardAd.isReady()) {
				rewardAd.canShow(requireActivity())
			} else {
				showUnlockTaskLoading()
				adShowPending = true
				rewardAd.loadAdWithCallback(requireActivity())

				startTimeoutAppluck()
			}
			viewModel.reportUnlockPopUnlockAllClick(RewardType.CA.typeName)
		}

		binding.btnSaveAll.setOnClickListener {
			// The dialog is dismissed first, then the save-all event is posted through the shared
			// view model for the host to handle.
			dismissAllowingStateLoss()
			viewModel.saveSource = 1
			viewModel.reportUnlockPopApplyClick()
			viewModel.updateSaveAllItemsEvent()
		}

		binding.viewTop.setOnClickListener {
			dismissAllowingStateLoss()
		}

		binding.tvAvatar.setOnClickListener {
			dismissAllowingStateLoss()
			goToAvatar()
		}

		binding.llBios.setOnClickListener {
			dismissAllowingStateLoss()
			goToBio()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NO_FRAME, R.style.KeyboardUnlockDialog)
	}

	override fun createBinding(
		inflater: LayoutInflater,
		container: ViewGroup?
	): DialogHighlightHandUnlockBinding {
		return DialogHighlightHandUnlockBinding.inflate(inflater, container, false)
	}

	override fun onDestroyView() {
		// Removed before super so no ad callback reaches a view that is being torn down.
		viewModel.rewardAd.removeListener(adListener)
		super.onDestroyView()
	}

	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		dismissListener?.onDialogDismiss()
		// Cleared after the first call, so a repeated dismiss does not notify the listener twice.
		dismissListener = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// 背景透明并完全展开
		view.post {
			if (!isAdded) return@post
			setupDialog(view)
		}
	}

	private fun setupDialog(view: View) {
		try {
			// The parent is made transparent and its peek height set to the full screen height, so
			// the sheet opens fully expanded. BottomSheetBehavior.from throws if the parent has no
			// bottom-sheet behavior, and the catch then keeps the default look.
			val contentView = view.parent as View
			contentView.setBackgroundColor(Color.TRANSPARENT)
			val behavior = BottomSheetBehavior.from(contentView)
			behavior.setPeekHeight(Resources.getSystem().displayMetrics.heightPixels)
		} catch (e: Exception) {
		}
	}

	override fun onResume() {
		// Refreshes unlock state when the user returns from the subscription, avatar or bios
		// screens, or from the Appluck page.
		super.onResume()
		// 再次检查状态
		viewModel.refreshStatus()
	}
}
