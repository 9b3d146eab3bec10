/*
 * Shows a bottom-sheet dialog where the user unlocks the parts of a DIY theme one at a time, then
 * subscribes, saves a partial theme or applies the finished one. The unlock state lives in a view
 * model shared with the host activity. The fragment observes that view model's LiveData and events
 * and sends list item taps (unlock, random, delete) back to it. After each change it redraws the
 * header through refreshUnlockedView. A download instance hides the header buttons behind a
 * progress bar as soon as its observers are attached, and the bar stays until the save succeeds or
 * fails.
 */
package com.quaberia.diy.theme.complete

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.AdSlotResult
import base.BindingBottomSheetDialogFragment
import com.quaberia.diy.theme.complete.model.DiyUnlockItem
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.widget.invisible
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.DialogDiyUnlockBinding
import com.tallatro.util.EventObserver
import config.AppConfig
import app.diy.DiyThemeTracker
import app.extension.startFragmentSafely
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.track.ins.RewardType
import app.util.bindClick
import app.util.showToast

class DiyUnlockDialogFragment : BindingBottomSheetDialogFragment<DialogDiyUnlockBinding>() {

    // TYPE_UNLOCK or TYPE_DOWNLOAD, read from the arguments
    private var type = 0
    /**
     * Stays null until initUnlockListView creates it, and every use goes through a safe call, so
     * any update that arrives while it is null has no effect on the list.
     */
    private var listAdapter: DiyUnlockListAdapter? = null
    /**
     * Scoped to the activity, so unlocked items and download progress outlive this dialog and are
     * shared with the activity's other screens.
     */
    private val viewModel by activityViewModels<DiyUnlockSharedViewModel>()

    @SuppressLint("SetTextI18n")
    override fun initObservers() {
        super.initObservers()
        initDataObservers()
        initViewListeners()
        // Draws the header once from whatever state the view model already holds, because LiveData
        // may not deliver a change that would trigger a refresh.
        refreshUnlockedView()
        // A download instance replaces the header with the progress bar right away, without
        // waiting for a startDownloadEvent.
        if (type == TYPE_DOWNLOAD) {
            onStartDownload()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initDataObservers() {
        viewModel.unlockItems.observe(viewLifecycleOwner) { data ->
            setUnlockListView(data)
        }
        viewModel.startDownloadEvent.observe(viewLifecycleOwner, EventObserver {
            onStartDownload()
        })
        viewModel.downloadFailed.observe(viewLifecycleOwner) {
            onSaveThemeFailed()
        }
        viewModel.downloadSuccessful.observe(viewLifecycleOwner) {
            onSaveThemeSuccessful()
        }
        viewModel.downloadingProgress.observe(viewLifecycleOwner) { progress ->
            if (progress !in 0..100) {
                return@observe
            }
            binding.proDownload.progressDownload.progress = progress
        }
        viewModel.itemLoading.observe(viewLifecycleOwner, EventObserver {
            listAdapter?.showAdLoading(it.first, it.second)
        })
        viewModel.unlockedItemEvent.observe(viewLifecycleOwner, EventObserver {
            setUnlockedItemState(it)
        })
        viewModel.randomItemResult.observe(viewLifecycleOwner, EventObserver {
            // Replacing an item with a random one can change the unlocked count, so the header is
            // recomputed too.
            listAdapter?.changeRandomItem(it)
            refreshUnlockedView()
        })
    }

    private fun setUnlockListView(data: List<DiyUnlockItem>) {
        listAdapter?.setData(data)
        refreshUnlockedView()
    }

    private fun setUnlockedItemState(data: Pair<Int, Boolean>) {
        listAdapter?.setUnlockItemState(data.first, data.second)
        refreshUnlockedView()
    }

    private fun initViewListeners() {
        binding.llUnlockNumber.setOnClickListener {
            // This row shows the unlocked count, and tapping it saves a theme from only the
            // unlocked parts.
            onPartSaveTheme()
        }
        binding.llUnlockVip.setOnClickListener {
            // The view model is told about the subscribe tap before the subscription screen opens
            // with an unlock-page tracking spec.
            viewModel.onClickSubscribe()
            val trackSpec = DiyThemeTracker.newUnlockPageSpec()
            startFragmentSafely(SubscribeActivity.createIntent(requireActivity(), trackSpec))
        }
        binding.btnApply.bindClick {
            onApply()
        }
    }

    override fun initViews() {
        super.initViews()
        arguments?.let {
            // getInt returns 0 when the key is absent, which equals TYPE_UNLOCK, so an instance
            // with no arguments behaves as the unlock variant.
            type = it.getInt(KEY_TYPE)
        }
        initUnlockListView()
    }

    private fun initUnlockListView() {
        val context = requireActivity()
        binding.proDownload.apply {
            progressText.text = getString(R.string.diy_save_theme_progress_text)
            // The progress view stays hidden until a download starts, and refreshUnlockedView uses
            // its visibility as the download-in-progress flag.
            root.invisible()
        }
        listAdapter = DiyUnlockListAdapter(context, object : DiyUnlockItemListener {
            override fun onUnlock(item: DiyUnlockItem) {
                onUnlockByItem(item)
            }

            override fun onRandom(item: DiyUnlockItem) {
                viewModel.randomByItem(item)
                // Each random pick is reported as a single item with the ad reward type, along
                // with the currently unlocked set.
                DiyThemeTracker.reportUnlockItemClick(
                    item,
                    1,
                    RewardType.AD,
                    viewModel.unlockedArrays
                )
            }

            override fun onDelete(item: DiyUnlockItem) {
                viewModel.deleteRandomItem(item)
                DiyThemeTracker.reportDeleteItem(
                    item,
                    1,
                    RewardType.AD,
                    viewModel.unlockedArrays
                )
            }
        })
        binding.recyclerList.apply {
            layoutManager = LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false
            )
            // Without an item animator, in-place updates such as loading or unlock state changes
            // redraw the rows without the default change animation.
            itemAnimator = null
            adapter = listAdapter
        }
    }

    private fun onUnlockByItem(item: DiyUnlockItem) {
        // Taps on items whose enabledUnlock is false are ignored here, so the view model never
        // sees them.
        if (item.enabledUnlock) {
            viewModel.unlockByItem(item)
        }
    }

    private fun onApply() {
        viewModel.applyResourceEvent()
        DiyThemeTracker.reportUnlockApply(
            viewModel.unlockType,
            viewModel.unlockedArrays
        )
        // dismissAllowingStateLoss lets the dialog close even after the activity has saved its
        // state, where a plain dismiss would throw.
        dismissAllowingStateLoss()
    }

    private fun refreshUnlockedView() {
        // Nothing is drawn until the item list has a value, so an early call before loading leaves
        // the layout untouched.
        val count = viewModel.unlockItems.value?.size ?: return
        // While the download progress is shown, the header views are left as they are.
        if (binding.proDownload.root.visibility == View.VISIBLE) return
        val unlockedSize = viewModel.getUnlockedSize()
        if (AppConfig.DEV) {
            Log.i(
                TAG,
                "refreshUnlockedView: count = $count , unlockedSize = $unlockedSize"
            )
        }
        when {
            viewModel.hasUnlockAllItem() -> {
                binding.ivUnlockState.setImageResource(R.drawable.ic_diy_unlock_complete)
                binding.tvUnlockTitle.text = getString(R.string.diy_unlock_title_complete_text)
                binding.llUnlockNumber.invisible()
                binding.proDownload.root.invisible()
                binding.llUnlockVip.invisible()
                binding.btnApply.show()
            }
            unlockedSize >= 1 -> {
                binding.ivUnlockState.setImageResource(R.drawable.ic_diy_unlock_progress)
                binding.tvUnlockTitle.text = getString(R.string.diy_unlock_title_start_text)
                binding.tvUnlockedNumber.text = unlockedSize.toString()
                binding.llUnlockNumber.show()
                binding.proDownload.root.invisible()
                binding.btnApply.invisible()
                binding.llUnlockVip.show()
            }
            else -> {
                binding.ivUnlockState.setImageResource(R.drawable.ic_diy_unlock_start)
                binding.tvUnlockTitle.text = getString(R.string.diy_unlock_title_start_text)
                binding.llUnlockNumber.invisible()
                binding.proDownload.root.invisible()
                binding.btnApply.invisible()
                binding.llUnlockVip.show()
            }
        }
    }

    private fun onPartSaveTheme() {
        // Without a saveable set of parts, the tap does nothing and nothing is reported.
        if (!viewModel.hasCanSaveTheme()) {
            return
        }
        // Stops any pending unlock before leaving for the partial-theme screen.
        viewModel.closeWaitUnlock()
        val intent = viewModel.createPartIntent(requireActivity())
        startFragmentSafely(intent)
        DiyThemeTracker.setUnlockCount(viewModel.getUnlockedSize())
        DiyThemeTracker.reportVipAdUnlock(viewModel.getUnlockedSize(), viewModel.unlockedArrays)
    }

    private fun onStartDownload() {
        // Stops pending unlocks and item unlocking first, so the list cannot start new unlocks
        // while the theme is being saved.
        viewModel.closeWaitUnlock()
        viewModel.closeAllEnabledItemUnlock()
        binding.apply {
            btnApply.invisible()
            llUnlockVip.invisible()
            llUnlockNumber.invisible()
            proDownload.root.show()
        }
    }

    private fun onSaveThemeSuccessful() {
        binding.apply {
            llUnlockVip.invisible()
            llUnlockNumber.invisible()
            proDownload.root.invisible()
            // After a successful save, only the apply button remains, and the progress view is
            // hidden, so later refreshes work normally again.
            btnApply.show()
        }
    }

    private fun onSaveThemeFailed() {
        showToast(R.string.error_custom_theme_save)
        // realBinding may be null once the view is gone, in which case only the toast is shown.
        realBinding?.apply {
            // The progress view is hidden before refreshUnlockedView runs, because that method
            // returns early while it is visible.
            proDownload.root.invisible()
            tvUnlockTitle.text = getString(R.string.error_custom_theme_save)
            refreshUnlockedView()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogDiyUnlockBinding {
        return DialogDiyUnlockBinding.inflate(layoutInflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No frame is drawn, and the look comes entirely from the KeyboardUnlockDialog style.
        setStyle(
            DialogFragment.STYLE_NO_FRAME,
            R.style.KeyboardUnlockDialog
        )
    }

    override fun onResume() {
        super.onResume()
        AdSlotResult.canShow(requireActivity())
        // The view model is notified only when the subscription state has been saved and shows an
        // active subscription, for example on return from the subscription screen.
        if (Subscribe2.isStateSaved() && Subscribe2.isSubscribed()) {
            viewModel.updateSubscribeChangedEvent()
        }
    }

    override fun onDestroyView() {
        // Clears item loading and pending unlocks before the view goes, since the observers bound
        // to viewLifecycleOwner stop receiving updates after this.
        viewModel.clearAllItemLoading()
        viewModel.closeWaitUnlock()
        super.onDestroyView()
    }

    companion object {
        const val TYPE_UNLOCK = 0
        const val TYPE_DOWNLOAD = 1
        private const val KEY_TYPE = "key_type"
        private const val TAG = "UnlockForActivityDialog"

        /**
         * Creates an instance that opens on the unlock list.
         */
        fun newUnlockInstance(): DiyUnlockDialogFragment {
            return DiyUnlockDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_TYPE, TYPE_UNLOCK)
                }
            }
        }

        /**
         * Creates an instance that switches to the download progress view as soon as it is set up.
         */
        fun newDownloadInstance(): DiyUnlockDialogFragment {
            return DiyUnlockDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_TYPE, TYPE_DOWNLOAD)
                }
            }
        }
    }
}
