/*
 * Shows the user's made keyboards in a two-column grid fed by DiyThemeViewModel. The items replace
 * the whole adapter list, deleteTheme events remove one row by key, and loadFeedAd starts a feed
 * ad load whose callback asks the view model to insert the ad row. The empty flag drives the add
 * button and ends edit mode through the base class. Opening or closing the editor first tells the
 * view model and then rebinds every row, so each row is drawn again in the new mode.
 */
package com.bralerix.app.main.diy.theme

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.diy.DiyLauncher
import app.track.ins.DiyNewPageTracker
import be.FeedAdSource
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.main.diy.DiyEditItemFragment
import com.bralerix.app.main.diy.theme.vh.DiyThemeViewHolder
import com.bralerix.app.main.font.vh.HomeFontAdViewHolder
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.handwriting.model.ContentAdItem
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.synovik.inputmethod.databinding.FragmentDiyThemeBinding
import com.synovik.inputmethod.databinding.ItemHomeFontAdBinding
import com.tallatro.util.EventObserver
import theme.ThemeManager

/**
 * The DIY tab's page of keyboards the user made: a tap applies one and opens its tryout, edit mode
 * shows each row's delete button.
 */
class DiyThemeFragment : DiyEditItemFragment<FragmentDiyThemeBinding>() {

    private val viewModel: DiyThemeViewModel by viewModels()

    private val listAdapter = ThemeListAdapter()

    /**
     * Makes the show event fire once per fragment instance, at the first list delivery.
     */
    private var hasReporterShow = false

    override val name: String
        get() = "Theme"

    /**
     * False until the view model has posted an empty value.
     */
    override val hasEmpty: Boolean
        get() = viewModel.empty.value ?: false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDiyThemeBinding {
        return FragmentDiyThemeBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        super.initViews()
        val layoutManager = GridLayoutManager(requireContext(), 2)
        // The ad row takes the whole width.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // An ad row spans both columns and a keyboard takes one, so two keyboards share a
            // line; getOrNull gives a position outside the list one span.
            override fun getSpanSize(position: Int) = if (listAdapter.items.getOrNull(position) is ContentAdItem) 2 else 1
        }
        binding.recyclerList.layoutManager = layoutManager
        binding.recyclerList.adapter = listAdapter
        (binding.recyclerList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.tvEmptyAdd.setOnClickListener {
            // Opens the keyboard maker with the view model's tracking spec and counts the create
            // click under this page's name.
            DiyLauncher.launch(requireActivity(), viewModel.buildTrackSpec())
            DiyNewPageTracker.trackCreateClick(name)
        }
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.loadingBar.observe(viewLifecycleOwner) {
            binding.loadingView.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.empty.observe(viewLifecycleOwner) { showEmptyView(it) }
        viewModel.items.observe(viewLifecycleOwner) {
            listAdapter.setItems(it)
            // The list can be delivered more than once, for example after an ad row is inserted;
            // only the first delivery is tracked, with the count of real keyboards.
            if (!hasReporterShow) {
                DiyNewPageTracker.trackShow(name, viewModel.getRealThemeSize())
                hasReporterShow = true
            }
        }
        // The adapter removes only that row with notifyItemRemoved instead of taking a whole new
        // list.
        viewModel.deleteTheme.observe(viewLifecycleOwner, EventObserver { key -> listAdapter.delete(key) })
        viewModel.loadFeedAd.observe(viewLifecycleOwner) {
            FeedAdSource.loadAdWithCallback(requireActivity()) {
                // The ad callback can come after the fragment has left its activity; the ad is
                // inserted only while the fragment is added.
                if (isAdded) {
                    viewModel.insertFeedNativeAd()
                }
            }
        }
    }

    override fun onOpenEditor() {
        super.onOpenEditor()
        viewModel.openThemeEdit()
        // notifyItemRangeChanged over every row rebinds them in the new mode without replacing the
        // list.
        listAdapter.refresh()
    }

    override fun onCloseEditor() {
        super.onCloseEditor()
        viewModel.closeThemeEdit()
        // Same rebind as when opening, so the delete buttons hide again.
        listAdapter.refresh()
    }

    /** An empty list ends edit mode and offers to make a keyboard. */
    private fun showEmptyView(hasShow: Boolean) {
        binding.tvEmptyAdd.visibility = if (hasShow) View.VISIBLE else View.GONE
        if (hasShow) {
            notifyCompleteEdit()
        }
        // The base class hears the empty state in both cases, not only when the list is empty.
        notifyEmptyAd(hasShow)
    }

    private val themeItemListener = object : ThemeItemListener {
        override fun onItemEdit(item: ThemeItem) {
            val theme = item.customTheme ?: return
            // The theme is applied first, and then the tryout keyboard screen opens with it.
            ThemeManager.getInstance().applyTheme(theme, false)
            startActivity(TryoutKeyboardActivity.createIntent(requireActivity(), "diy_keyboard", theme))
        }

        override fun onItemDelete(item: ThemeItem) {
            viewModel.deleteItem(item)
            DiyNewPageTracker.trackDeleteClick(name, viewModel.getRealThemeSize())
        }
    }

    override fun onResume() {
        super.onResume()
        // A subscription made while the user was away removes the ad row when the page comes back.
        if (Subscribe2.isSubscribed()) {
            viewModel.clearFeedAd()
        }
        notifyEmptyAd(hasEmpty)
    }

    /** The made keyboards, with the feed ad row among them. */
    private inner class ThemeListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Shared with the span lookup, which reads it by position.
         */
        val items = ArrayList<Item>()

        @SuppressLint("NotifyDataSetChanged")
        fun setItems(list: List<Item>) {
            items.clear()
            items.addAll(list)
            // Lists arrive whole, so the adapter is reset in full.
            notifyDataSetChanged()
        }

        fun refresh() = notifyItemRangeChanged(0, items.size)

        fun delete(key: String) {
            // Only ThemeItem rows match by key; an unknown key changes nothing.
            val index = items.indexOfFirst { it is ThemeItem && it.key == key }
            if (index >= 0) {
                items.removeAt(index)
                notifyItemRemoved(index)
            }
        }

        /**
         * Type 1 marks the ad row and 0 a keyboard; onCreateViewHolder uses the same numbers.
         */
        override fun getItemViewType(position: Int) = if (items[position] is ContentAdItem) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == 1) {
                HomeFontAdViewHolder.create(ItemHomeFontAdBinding.inflate(inflater, parent, false))
            } else {
                DiyThemeViewHolder.create(inflater, parent, themeItemListener)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The as? casts give null for an item of the wrong type, and the holder receives that
            // null.
            when (holder) {
                is DiyThemeViewHolder -> holder.bind(items[position] as? ThemeItem)
                is HomeFontAdViewHolder -> holder.bind(items[position] as? ContentAdItem)
            }
        }

        override fun getItemCount() = items.size
    }
}
