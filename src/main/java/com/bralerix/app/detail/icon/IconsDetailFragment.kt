/*
 * Shows a theme pack's icons in a vertical list, with a horizontal strip of selectable styles
 * above it, and lets the user install, unlock, edit or batch-unlock icons. The fragment argument
 * decides how IconsDetailViewModel is attached: either by a request key, or by the pack held in
 * the activity-scoped ThemePackDetailViewModel. LiveData from IconsDetailViewModel fills both
 * adapters, while flows from IconInstallViewModel drive the shortcut permission dialog and install
 * reporting. Adapter click events open DiyIconDetailActivity or the app picker, and the picker's
 * fragment result is applied to the position of the last edit click.
 */
package com.bralerix.app.detail.icon

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import valtara.adapter.ItemPositionListener
import app.analytics.EventTracker
import app.extension.getSource
import app.track.ins.getSpecOrNew
import app.util.runIfAddedAndStarted
import com.bralerix.app.ad.loadAd2
import base.BindingFragment
import com.bralerix.app.detail.icon.diy.DiyIconDetailActivity
import com.bralerix.app.detail.icon.diy.IconInstallSuccessActivity
import com.bralerix.app.detail.icon.diy.adapter.DiyIconZalleRioAdapter
import com.bralerix.app.detail.icon.diy.data.DiyIconItem
import com.bralerix.app.detail.theme.ThemePackDetailViewModel
import com.bralerix.app.dialog.AppSelectDialogFragment
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.zallerio.model.DiyIconZalleRioItem
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.widget.hide
import com.synovik.inputmethod.databinding.FragmentIconsDetailBinding
import com.tallatro.util.EventObserver
import appinfo.AppInfoRepository
import permission.PermissionRequester
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import widget.util.DeviceStatus
import widget.util.ToastUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.icon.ApplyIcon
import app.icon.ListIcon
import app.icon.SetIcon
import app.icon.UnlockIcon
import app.icon.UnlockNabIcon

/**
 * Icons detail UI page.
 */
class IconsDetailFragment : BindingFragment<FragmentIconsDetailBinding>() {

    /**
     * Both view models are scoped to this fragment, so each detail page keeps its own list and
     * install state, unlike the activity-scoped ThemePackDetailViewModel read in onViewCreated.
     */
    private val iconsDetailViewModel by viewModels<IconsDetailViewModel>()
    private val iconInstallViewModel by viewModels<IconInstallViewModel>()
    /**
     * Assigned in initViews, and read by initObservers and loadFeedAd, so initViews must have run
     * before either of them touches it.
     */
    lateinit var iconsAdapter: IconsAdapter
    private lateinit var diyIconAdapter: DiyIconZalleRioAdapter

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentIconsDetailBinding {
        return FragmentIconsDetailBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        super.initViews()

        iconsAdapter = IconsAdapter(requireActivity())
        // The adapter reports a missing ad slot through this listener; the position it passes is
        // ignored, and a feed ad is requested instead.
        iconsAdapter.setOnAdAbsentListener(object : ItemPositionListener {
            override fun onPositionSelected(position: Int) {
                loadFeedAd()
            }
        })
        binding.iconsRV.adapter = iconsAdapter

        diyIconAdapter =
            DiyIconZalleRioAdapter(requireActivity()).apply {
                onItemClick = {
                    selectZalleRio(it, true)
                }
            }
        with(binding.rvZalleRio) {
            layoutManager =
                LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
            setHasFixedSize(true)
            // Integer division halves the rounded pixel value; if 5dp rounds to 13px, spacing
            // becomes 6.
            val spacing = DeviceStatus.dpToPxRounded(5) / 2
            val startOffset =
                resources.getDimensionPixelSize(R.dimen.highlight_list_horizontal_space_size)
            val endOffset = startOffset
            val itemSpace = spacing
            // The three rects are passed to MarginRectItemDecoration in start, center and end
            // order, so the horizontal spacing of the style strip depends on that order.
            val startRect = Rect(startOffset, 0, spacing, 0)
            val centerRect = Rect(itemSpace, 0, endOffset, 0)
            val endRect = Rect(itemSpace, 0, itemSpace, 0)
            addItemDecoration(MarginRectItemDecoration(startRect, centerRect, endRect))

            adapter = diyIconAdapter
        }
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume are forwarded so the install view model can track when the user leaves
        // for a system screen and comes back.
        iconInstallViewModel.onPause()
    }

    override fun onResume() {
        super.onResume()
        iconInstallViewModel.onResume(requireContext())
        // When the subscription state was saved, the whole subscribe change is applied; otherwise
        // only the unlocked flags are refreshed.
        if (Subscribe2.isStateSaved()) {
            iconsDetailViewModel.onSubscribeChange()
        } else {
            iconsDetailViewModel.refreshUnlockedChange()
        }
        // All five icon ad slots are preloaded on every resume, not just the first time the page
        // is shown.
        UnlockIcon.loadAd2(requireActivity())
        ListIcon.loadAd2(requireActivity())
        SetIcon.loadAd2(requireActivity())
        ApplyIcon.loadAd2(requireActivity())
        UnlockNabIcon.loadAd2(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-empty request key selects the key-based attach path.
        val key = arguments?.getString("request_key")
        val cfViewModel: ThemePackDetailViewModel by activityViewModels()
        val cfIcon = cfViewModel.zalleRioIconItem?.zalleRio
        // On the key path, the loading bar and batch button start hidden. On the other path, the
        // status view is hidden, and nothing is attached at all if themePackItem is null.
        if (!key.isNullOrEmpty()) {
            binding.loadingBar.isVisible = false
            binding.batchUnlockTV.isVisible = false
            iconsDetailViewModel.attach(
                key,
                cfIcon,
                activity?.intent,
                cfViewModel.packType
            )
        } else {
            binding.statusView.hide()
            cfViewModel.themePackItem?.let {
                iconsDetailViewModel.attach(
                    it,
                    cfIcon,
                    activity?.intent,
                    cfViewModel.packType
                )
            }
        }
    }

    override fun initObservers() {
        iconsDetailViewModel.items.observe(viewLifecycleOwner) { list ->
            iconsAdapter.submitList(list)
            binding.statusView.hide()
            binding.loadingBar.isVisible = false
            // The batch button appears only for non-subscribers, and only when at least one entry
            // is not an unlocked DiyIconItem. For example, a list of two unlocked DiyIconItems
            // keeps it hidden, while adding one locked icon shows it.
            binding.batchUnlockTV.isVisible = !Subscribe2.isSubscribed() && list.any {
                !(it is DiyIconItem && it.icon.unlocked)
            }
        }
        iconsDetailViewModel.refreshEvent.observe(viewLifecycleOwner, EventObserver {
            // refreshFlag is set only when DiyIconDetailActivity is opened. It is cleared before
            // redrawing, so the list is fully rebound once per trip to that screen.
            if (iconsDetailViewModel.refreshFlag) {
                iconsDetailViewModel.refreshFlag = false
                iconsAdapter.notifyDataSetChanged()
            }
        })
        iconsDetailViewModel.zalleRioItems.observe(viewLifecycleOwner) { list ->
            diyIconAdapter.setList(list)
            if (list.isNotEmpty()) {
                val selectIndex = list.indexOfFirst { it.isSelect }
                // A selection at index 0, or no selection (index -1), is not re-applied. From
                // index 1 on, the icon list is restyled, and from index 3 the strip is also
                // scrolled so the selected style comes into view.
                if (selectIndex > 0) {
                    val selectItem = list[selectIndex]
                    selectZalleRio(selectItem)
                    if (selectIndex >= 3) {
                        binding.rvZalleRio.scrollToPosition(selectIndex)
                    }
                }
            }
        }
        iconsDetailViewModel.loading.observe(viewLifecycleOwner) {
            binding.statusView.setLoadingVisible(it)
        }
        iconsDetailViewModel.error.observe(viewLifecycleOwner) {
            binding.statusView.setErrorVisible(it)
        }
        binding.statusView.setRetryListener {
            iconsDetailViewModel.onRetry(activity?.intent)
        }
        lifecycleScope.launch {
            // Collection runs only while the fragment is at least STARTED and restarts on each
            // start, so the dialog is never shown to a stopped fragment.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                iconInstallViewModel.showIconPermission.collect {
                    if (it) {
                        GeneralDialogFragment.setContent(getString(R.string.shortcut_permission))
                            .setNegativeText(getString(R.string.dialog_cancel))
                            .setNegativeClick { true }
                            .setPositiveText(getString(R.string.action_ok))
                            .setPositiveColor(R.color.font_create_positive_text_color)
                            .setPositiveClick {
                                // The flag is set on the view model before the permission screen
                                // opens, so the install view model knows the next resume follows
                                // this request.
                                iconInstallViewModel.startPermissionActivity = true
                                PermissionRequester.requestPermission(
                                    requireActivity()
                                )
                                true
                            }
                            .create()
                            .showAllowingStateLoss(childFragmentManager, "shortcut_permission")
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                iconInstallViewModel.installSuccess.collect {
                    // Only the first installed item is reported as applied, even when the list
                    // holds several.
                    if (it.isNotEmpty()) {
                        iconsDetailViewModel.reportApplied(activity?.intent, it[0])
                        EventTracker.trackIconInstall()
                    }
                }
            }
        }
        iconInstallViewModel.successEvent.observe(viewLifecycleOwner, EventObserver { list ->
            lifecycleScope.launch {
                // After the 200 ms delay the fragment may already be detached, so a null context
                // skips opening the success screen.
                delay(200)
                val ctx = context ?: return@launch
                startActivity(IconInstallSuccessActivity.createIntent(ctx, list, TrackSpec()))
            }
        })
        iconsAdapter.installClickEvent.observe(viewLifecycleOwner, EventObserver { item ->
            val appInfo = item.icon.appInfo
            // An icon without an app bound to it cannot become a shortcut, so the user is told
            // with a toast and nothing is installed.
            if (appInfo == null) {
                ToastUtils.showToast(R.string.icon_alert)
            } else {
                iconInstallViewModel.installShortcut(requireContext(), item)
                iconsDetailViewModel.reportApplyClick(activity?.intent, item)
            }
        })
        iconsAdapter.unlockClickEvent.observe(viewLifecycleOwner, EventObserver { item ->
            context?.let {
                // A single unlock reuses the batch entry point by wrapping the item in a
                // one-element list. A missing style list falls back to an empty one.
                val list = mutableListOf(item)
                val cfList = iconsDetailViewModel.zalleRioItems.value ?: mutableListOf()
                startActivity(
                    DiyIconDetailActivity.newIntent(
                        it,
                        cfList,
                        list,
                        activity?.intent?.getSpecOrNew() ?: TrackSpec(),
                        iconsDetailViewModel.themePackItem,
                        activity?.intent?.getSource()
                    )
                )
                // Marks that the next refreshEvent should rebind the list, since unlock state may
                // change in the opened activity.
                iconsDetailViewModel.refreshFlag = true
                iconsDetailViewModel.reportUnlockClick(activity?.intent, item)
            }
        })
        iconsAdapter.editClickEvent.observe(viewLifecycleOwner, EventObserver {
            // The picker is shown on parentFragmentManager, the same manager that
            // setFragmentResultListener listens on, so its result reaches the listener below. The
            // event carries an adapter position, and getItem may return null for it.
            AppSelectDialogFragment().showAllowingStateLoss(parentFragmentManager, "app_select")
            iconsAdapter.getItem(it)?.let { pkg ->
                iconsDetailViewModel.reportEditClick(activity?.intent, pkg)
            }
        })
        iconsAdapter.checkIconsChanged.observe(viewLifecycleOwner) { list ->
            binding.batchUnlockTV.text =
                if (list.size > 0) {
                    // The label shows the count of checked icons, and the button is enabled only
                    // while at least one is checked.
                    getString(R.string.batch_unlock_icon, list.size)
                } else {
                    getString(R.string.select_icons)
                }
            binding.batchUnlockTV.isEnabled = list.size > 0
        }
        binding.batchUnlockTV.setOnClickListener {
            // The current checked list is read at click time; a null or empty list does nothing.
            val list = iconsAdapter.checkIconsChanged.value ?: return@setOnClickListener
            if (list.size <= 0) return@setOnClickListener
            val cfList = iconsDetailViewModel.zalleRioItems.value ?: mutableListOf()
            startActivity(
                DiyIconDetailActivity.newIntent(
                    requireActivity(),
                    cfList,
                    list,
                    activity?.intent?.getSpecOrNew() ?: TrackSpec(),
                    iconsDetailViewModel.themePackItem,
                    activity?.intent?.getSource()
                )
            )
            iconsDetailViewModel.refreshFlag = true
            iconsDetailViewModel.reportUnlockClick(activity?.intent, list)
        }
        setFragmentResultListener("app_select_result") { _, bundle ->
            val position = iconsAdapter.editClickEvent.value?.peekContent() ?: return@setFragmentResultListener
            val packageName =
                bundle.getString("app_select_package") ?: return@setFragmentResultListener
            val appInfo = AppInfoRepository.getAppInfo(packageName) ?: return@setFragmentResultListener
            iconsAdapter.updateAppInfo(position, appInfo)
        }
    }

    private fun loadFeedAd() {
        ListIcon.loadAdWithCallback(requireActivity()) {
            // The ad callback can fire after the fragment stops or detaches, so the insert runs
            // only while it is added and started. If no ad is cached by then, nothing is inserted.
            runIfAddedAndStarted {
                val ad = ListIcon.getCachedAd() ?: return@runIfAddedAndStarted
                iconsAdapter.insertFeedAd(ad)
            }
        }
    }

    /**
     * isReport is true only for taps on the strip, so restoring a saved selection from the
     * observer updates both adapters without reporting a click.
     */
    private fun selectZalleRio(item: DiyIconZalleRioItem, isReport: Boolean = false) {
        diyIconAdapter.setSelect(item)
        iconsAdapter.updateZalleRio(item)
        if (isReport) {
            iconsDetailViewModel.reportCfClick(activity?.intent)
        }
    }
}
