/*
 * Lists the user's keyboards in a two-column expandable grid and handles applying, deleting and
 * browsing them. Each view-model list feeds one adapter group, keyed 1 custom, 2 downloaded, 3
 * pre-installed, 4 online and 5 find-more. Adapter clicks go through one listener to the detail,
 * delete-confirm, apply or DIY paths. Applying a local theme while the IME check passes opens a
 * setup screen, and a later KEYBOARD_ACTIVED EventBus message carries the same extras back to open
 * the tryout screen. Scroll position toggles a keyboard-entry flag in MinePageTrack, which
 * onDestroy resets.
 */
package com.bralerix.app.main.mine.download.keyboard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.bralerix.app.data.model.common.FindMore
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.main.MainActivity
import com.bralerix.app.main.keyboard.detail.KeyboardDetailActivity
import com.bralerix.app.main.mine.download.EditableBindingFragment
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.synovik.inputmethod.databinding.FragmentMineKeyboardBinding
import com.tallatro.util.EventObserver
import app.diy.DiyLauncher
import app.diy.DiyThemeTracker
import app.diy.FileUtils
import app.track.ins.MinePageTrack
import event.EventMessage
import theme.KeyboardItem
import theme.ThemeManager
import app.localtheme.LocalTheme
import ime.InputMethodChecker
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineDownloadKeyboardFragment : EditableBindingFragment<FragmentMineKeyboardBinding>() {

    /**
     * Rebuilt in every onViewCreated, so initViews and initObservers must run only after that
     * assignment or the lateinit access throws.
     */
    private lateinit var keyboardListAdapter: MineDownloadKeyboardAdapter

    private val keyboardViewModel: MineDownloadKeyboardViewModel by viewModels()

    /**
     * Single bridge from adapter callbacks to the fragment's handlers; it is attached to each new
     * adapter instance.
     */
    private val itemClickListener = object : ItemClickListener {
        override fun onKeyboardClick(item: KeyboardListItem) {
            showKeyboardDetail(item)
        }

        override fun onDeleteClick(theme: KeyboardItem) {
            onKeyboardDeleteConfirmed(theme)
        }

        override fun onThemeClick(theme: KeyboardItem) {
            onKeyboardApplyClicked(theme)
        }

        override fun onActionClick(type: Int) {
            onItemActionClick(type)
        }
    }

    /**
     * Only action type 1 launches the DIY editor; every other type is ignored.
     */
    private fun onItemActionClick(type: Int) {
        if (type == 1) {
            DiyLauncher.launch(requireActivity(), DiyThemeTracker.newPageSpec("my_keyboard"))
        }
    }

    /**
     * An enabled IME plus a LocalTheme goes through the setup screen without applying here; any
     * other case applies the theme at once and opens the tryout screen.
     */
    private fun onKeyboardApplyClicked(theme: KeyboardItem) {
        if (InputMethodChecker.isImeEnabled(requireContext()) && theme is LocalTheme) {
            startSetupActivity(theme)
        } else {
            ThemeManager.getInstance().applyTheme(theme, false)
            startTryoutActivity(theme)
        }
    }

    /**
     * The delete-click event is tracked as soon as the dialog is requested, and the delete event
     * only after the user confirms.
     */
    private fun onKeyboardDeleteConfirmed(theme: KeyboardItem) {
        GeneralDialogFragment.setContent(getString(R.string.mine_download_edit_confirm))
            .setNegativeText(getString(R.string.dialog_cancel))
            .setNegativeClick()
            .setPositiveText(getString(R.string.action_delete))
            .setPositiveClick {
                // If the fragment has lost its activity, the confirm does nothing: no delete, no
                // edit-mode exit and no tracking.
                activity?.apply {
                    keyboardViewModel.deleteKeyboardTheme(this, theme)
                    onDeleteConfirmed()
                    MinePageTrack.trackDelete(MinePageTrack.buildSpec(3, 3, theme.packageName))
                }
                true
            }
            .create()
            .showAllowingStateLoss(childFragmentManager, "confirm")
        MinePageTrack.trackDeleteClick(MinePageTrack.buildSpec(3, 3, theme.packageName))
    }

    /**
     * Opens the detail page for a recommended keyboard by its key and tracks that click with the
     * same key.
     */
    private fun showKeyboardDetail(keyboard: KeyboardListItem) {
        KeyboardDetailActivity.start(requireActivity(), "my_keyboard_recommend", keyboard.key)
        MinePageTrack.trackRecommendClick(MinePageTrack.buildSpec(3, 3, keyboard.name, keyboard.key, "0"))
    }

    override fun initObservers() {

        // The Long arguments are the adapter group ids, so each LiveData replaces exactly one
        // group's contents.
        keyboardViewModel.downloadedKeyboards.observe(viewLifecycleOwner) {
            keyboardListAdapter.updateKeyboardList(2L, it)
        }

        keyboardViewModel.preInstalledKeyboards.observe(viewLifecycleOwner) {
            keyboardListAdapter.updateKeyboardList(3L, it)
        }

        // Group 5 holds the single FindMore row only while the online list has items; an empty
        // online list also empties group 5, so no find-more row shows.
        keyboardViewModel.onlineKeyboards.observe(viewLifecycleOwner) {
            keyboardListAdapter.updateKeyboardList(4L, it)
            keyboardListAdapter.updateKeyboardList(
                5L,
                if (it.isEmpty()) emptyList() else listOf(FindMore)
            )
        }

        keyboardViewModel.onlineGroupTitle.observe(viewLifecycleOwner) { title ->
            keyboardListAdapter.setOnlineGroupTitle(title)
        }

        keyboardViewModel.customThemes.observe(viewLifecycleOwner) {
            keyboardListAdapter.updateKeyboardList(1L, it)
        }

        // EventObserver delivers each click once and opens the main screen on child tab 1.
        keyboardListAdapter.findMoreClickEvent.observe(viewLifecycleOwner, EventObserver {
            startActivity(MainActivity.createIntentWithChildTab(requireActivity(), 1))
        })

        // Only a true value reloads the custom themes; false is ignored.
        FileUtils.themeChanged().observe(viewLifecycleOwner) { theme ->
            if (theme) {
                keyboardViewModel.refreshCustomThemes()
            }
        }

        // On each scroll stop, the group of the first visible row sets the hide flag, which is
        // false only inside the downloaded group 2; for example, stopping with an online keyboard
        // on top sets it to true.
        binding.rvKeyboardList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Guards against callbacks that arrive after the fragment is detached, since the
                // adapter and tracker calls below assume an attached fragment.
                if (!isAdded) return
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                        // findFirstVisibleItemPosition returns -1 when no row is visible, so an
                        // empty list leaves the flag unchanged.
                        if (firstVisibleItem >= 0) {
                            val expandablePosition = keyboardListAdapter.getExpandablePosition(firstVisibleItem)
                            val currentGroupId = keyboardListAdapter.getGroupId(expandablePosition.toInt())
                            MinePageTrack.setHideKeyboardEntry(currentGroupId != 2L)
                        }
                    }
                }
            }
        })
    }

    override fun initViews() {

        // Two spans: children take one span each, so two keyboards share a row, while group
        // headers take both spans.
        val layoutMgr = GridLayoutManager(requireActivity(), 2)
        layoutMgr.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val flatPosition = keyboardListAdapter.getExpandablePosition(position)
                val childPosition = RecyclerViewExpandableItemManager.getPackedPositionChild(flatPosition)
                // -1 marks a group row, which takes the full width
                return if (childPosition == -1) 2 else 1
            }
        }
        binding.rvKeyboardList.layoutManager = layoutMgr
        keyboardListAdapter.attachRecyclerView(binding.rvKeyboardList)
    }

    /**
     * The theme extras travel nested under extra_theme_bundle, with the same keys onMessageEvent
     * reads back, while createIntent itself gets an empty Bundle.
     */
    private fun startSetupActivity(theme: KeyboardItem) {
        val extra = Bundle()
        extra.putString("key_source", "MyDownloads")
        extra.putInt("key_tryout_type", theme.tryoutType)
        extra.putString("key_package_name", theme.packageName)

        val intent: Intent = SetupKeyboardActivity.createIntent(requireActivity(), Bundle())
        intent.putExtra("extra_theme_bundle", extra)
        startActivity(intent)
    }

    private fun startTryoutActivity(theme: KeyboardItem) {
        startActivity(TryoutKeyboardActivity.createIntent(requireActivity(), "MyDownloads", theme))
    }

    /**
     * Mirrors onViewCreated: releases the adapter, drops the EventBus subscription and clears the
     * hide flag so it does not outlive this screen.
     */
    override fun onDestroy() {
        keyboardListAdapter.release()
        EventBus.getDefault().unregister(this)
        MinePageTrack.setHideKeyboardEntry(false)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread; messages are dropped unless the fragment is visible and at
     * least STARTED.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: EventMessage) {
        if (!isVisible || !lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        // Acts only when the IME check now returns false and the message carries a Bundle.
        if (eventMsg.type == EventMessage.Type.KEYBOARD_ACTIVED && !InputMethodChecker.isImeEnabled(requireContext())) {
            val data = eventMsg.data
            if (data is Bundle) {
                val pkgName = data.getString("key_package_name")
                val fromSource = data.getString("key_source") ?: ""
                val tryType = data.getInt("key_tryout_type", 0)
                // Only tryout type 1 continues; if no theme matches the package, applying is
                // skipped but the tryout screen still opens with a null keyboard.
                if (tryType == 1) {
                    val keyboard = ThemeManager.getInstance().findByPackage(pkgName)
                    keyboard?.let { ThemeManager.getInstance().applyTheme(it, false) }
                    startActivity(TryoutKeyboardActivity.createIntent(requireActivity(), fromSource, keyboard))
                }
            }
        }
    }

    /**
     * The view can be recreated while the fragment lives, so the old adapter is released before a
     * new one is bound to the new view state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (::keyboardListAdapter.isInitialized) {
            keyboardListAdapter.release()
        }
        keyboardListAdapter = MineDownloadKeyboardAdapter(this, savedInstanceState)
        keyboardListAdapter.itemClickListener = itemClickListener
        super.onViewCreated(view, savedInstanceState)
        // Registration happens per view but unregistration only in onDestroy, so this check
        // prevents a second register call from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMineKeyboardBinding {
        return FragmentMineKeyboardBinding.inflate(inflater, container, false)
    }

    /**
     * Leaving edit mode switches the adapter back to its normal view state.
     */
    override fun confirmEdit() {
        keyboardListAdapter.toViewStatus()
    }

    override fun toEditStatus() {
        keyboardListAdapter.toEditStatus()
    }

}
