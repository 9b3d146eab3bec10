/*
 * Feeds a grid of keyboard themes where each theme cell takes one span and each other row (ad
 * slot, activation prompt, loading footer) takes two. Callers load the first page with
 * updateThemeList, which rebuilds viewDataList, and add later pages with appendPageThemes. Both
 * pass themes through wrapData, which mixes in ad and activation rows, and both end the list with
 * one loading row that updatePageLoading toggles. Ad rows start empty: binding one fires
 * onAdAbsent with its position, and the caller fills it later through updateEmbeddedAd.
 * resourceCount and adCount carry over between pages so ad spacing continues, and only a full
 * rebuild resets them.
 */
package com.bralerix.app.main.keyboard.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.getScreenWidth
import util.DisplayUtil.dpToPx
import ads.cache.ViewAd
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.main.MainHeightHelper
import com.bralerix.application.AppInstance
import com.synovik.inputmethod.databinding.ItemKeyboardsActiveBinding
import com.synovik.inputmethod.databinding.ItemKeyboardsThemeAdBinding
import com.synovik.inputmethod.databinding.ItemKeyboardsThemeListBinding
import com.synovik.inputmethod.databinding.ItemListLoadingBinding
import ranges.RangeUtil
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import ime.InputMethodChecker

class KeyboardHomeListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each entry pairs a view type with its payload: a KeyboardListItem for themes, a ViewAd or
     * null for ads, and a Boolean for the loading and activation rows. A changed row gets a new
     * entry in place of the old one.
     */
    private val viewDataList = mutableListOf<ListViewDataHolder<*>>()
    /**
     * Ads inserted since the last rebuild; wrapData stops adding ad rows once this reaches
     * MAX_AD_COUNT.
     */
    private var adCount = 0
    /**
     * Meant for the GridLayoutManager: theme rows get 1 span and all others 2, which is a full row
     * when the grid has two columns.
     */
    val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return if (getItemViewType(position) == VIEW_TYPE_THEME) 1 else 2
        }
    }

    /**
     * Themes wrapped since the last rebuild, counted across appended pages; wrapData places ad and
     * activation rows by this count.
     */
    private var resourceCount = 0
    private var onThemeClickListener: ThemeClickListener? = null
    /**
     * Invoked from onBindViewHolder whenever an ad row binds with no ad, so the owner can fetch
     * one and pass it back through updateEmbeddedAd with the same position.
     */
    var onAdAbsent: ((position: Int) -> Unit)? = null

    private fun getThemeByPosition(position: Int): KeyboardListItem? {
        return viewDataList.getOrNull(position)?.data as? KeyboardListItem
    }

    @Suppress("unused")
    fun getKeyboardList(): List<KeyboardListItem> {
        return viewDataList.map { it.data }.filterIsInstance<KeyboardListItem>()
    }

    private fun setupListViewData(themes: List<KeyboardListItem>) {
        val oldSize = viewDataList.size
        viewDataList.clear()
        notifyItemRangeRemoved(0, oldSize)
        // Resetting both counters makes the new list place its first ad after the sixth theme
        // again and brings back the activation row.
        resourceCount = 0
        adCount = 0
        val wrapDataList = wrapData(themes)
        viewDataList.addAll(wrapDataList)
        // The footer starts with false, so the loading animation stays hidden until
        // updatePageLoading(true).
        viewDataList.add(viewDataList.size, ListViewDataHolder(VIEW_TYPE_LOADING, false))
        notifyItemRangeInserted(0, itemCount)
    }

    private fun wrapData(themes: List<KeyboardListItem>): MutableList<ListViewDataHolder<*>> {
        val wrapList = mutableListOf<ListViewDataHolder<*>>()
        themes.forEach { resource ->
            val themeViewData = ListViewDataHolder(VIEW_TYPE_THEME, resource)
            wrapList.add(themeViewData)
            resourceCount++
            if (adCount < MAX_AD_COUNT && (resourceCount - POSITION_AD) % getAdPeriod() == 0) {
                val adData =
                    ListViewDataHolder(VIEW_TYPE_AD, null)
                wrapList.add(adData)
                adCount++
            }
            // resourceCount passes 8 only once between rebuilds, so the list holds at most one
            // activation row, placed right after the eighth theme.
            if (resourceCount == POSITION_ACTIVATE) {
                val activeData =
                    ListViewDataHolder(
                        VIEW_TYPE_ACTIVATE,
                        isShowKeyboardActivated
                    )
                wrapList.add(activeData)
            }
        }
        return wrapList
    }

    fun appendPageThemes(themes: List<KeyboardListItem>) {
        // Drops the trailing loading row so new themes follow the last real row. The list must
        // already hold that row, as it does after updateThemeList, because removeLast throws on an
        // empty list.
        viewDataList.removeLast()
        // This local shadows the adapter's itemCount and holds the size without the loading row,
        // which is where the new rows start.
        val itemCount = viewDataList.size
        val newList = wrapData(themes)
        viewDataList.addAll(newList)
        viewDataList.add(ListViewDataHolder(VIEW_TYPE_LOADING, false))
        notifyItemRangeInserted(itemCount, newList.size)
    }

    fun hideAllAds() {
        val changeList = mutableListOf<Int>()
        viewDataList.forEachIndexed { index, viewDataHolder ->
            if (viewDataHolder.viewType == VIEW_TYPE_AD) {
                // Rebinding with null hides the ad container, and through onBindViewHolder it also
                // fires onAdAbsent for that position.
                viewDataList[index] = ListViewDataHolder(VIEW_TYPE_AD, null)
                changeList.add(index)
            }
        }
        changeList.forEach { position ->
            notifyItemChanged(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataHolder = viewDataList.getOrNull(position)
        // A missing entry falls back to the theme type, matching getItemViewType.
        val viewType = dataHolder?.viewType ?: VIEW_TYPE_THEME
        when (viewType) {
            VIEW_TYPE_THEME -> {
                (holder as? ThemeListViewHolder)?.apply {
                    getThemeByPosition(position)?.let { theme -> bind(theme) }
                }
            }
            VIEW_TYPE_AD -> {
                (holder as? AdViewHolder)?.apply {
                    // Ad data stays null until updateEmbeddedAd stores one.
                    val ad = dataHolder?.data as ViewAd?
                    setEmbeddedAd(ad)
                    if (ad == null) {
                        onAdAbsent?.invoke(position)
                    }
                }
            }
            VIEW_TYPE_LOADING -> {
                (holder as? LoadingViewHolder)?.apply {
                    // The type is the loading type only when a real entry exists, because the
                    // fallback is the theme type, so dataHolder is non-null here.
                    setLoading(dataHolder?.data as Boolean)
                }
            }
            VIEW_TYPE_ACTIVATE -> {
                (holder as? ActiveViewHolder)?.setActivate(dataHolder?.data as Boolean)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The else branch serves VIEW_TYPE_THEME and any unknown type.
        val holder = when (viewType) {
            VIEW_TYPE_AD -> AdViewHolder(
                ItemKeyboardsThemeAdBinding.inflate(layoutInflater, parent, false)
            )
            VIEW_TYPE_LOADING -> LoadingViewHolder(
                ItemListLoadingBinding.inflate(layoutInflater, parent, false)
            )
            VIEW_TYPE_ACTIVATE -> ActiveViewHolder(
                ItemKeyboardsActiveBinding.inflate(layoutInflater, parent, false)
            )
            else -> ThemeListViewHolder(
                ItemKeyboardsThemeListBinding.inflate(layoutInflater, parent, false)
            )
        }
        return holder
    }

    @Suppress("unused")
    fun setOnThemeClickListener(listener: ThemeClickListener) {
        onThemeClickListener = listener
    }

    fun updateThemeList(themes: List<KeyboardListItem>) {
        setupListViewData(themes)
    }

    fun updateKeyboardActivate() {
        // Only the first activation row is updated; wrapData adds at most one per rebuild.
        val position = viewDataList.indexOfFirst { it.viewType == VIEW_TYPE_ACTIVATE }
        if (position >= 0) {
            viewDataList[position] = ListViewDataHolder(VIEW_TYPE_ACTIVATE, isShowKeyboardActivated)
            notifyItemChanged(position)
        }
    }

    fun updateEmbeddedAd(position: Int, embeddedAd: ViewAd) {
        // A position outside the list, or one that no longer holds an ad, is ignored. This can
        // happen when the list is rebuilt between onAdAbsent and this call.
        val data = viewDataList.getOrNull(position) ?: return
        if (data.viewType != VIEW_TYPE_AD)
            return
        viewDataList[position] = ListViewDataHolder(VIEW_TYPE_AD, embeddedAd)
        notifyItemChanged(position)
    }

    fun updatePageLoading(isLoading: Boolean) {
        // Searches from the end because the loading row is always appended last.
        val position = viewDataList.indexOfLast { it.viewType == VIEW_TYPE_LOADING }
        if (position >= 0) {
            viewDataList[position] =
                ListViewDataHolder(VIEW_TYPE_LOADING, isLoading)
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int {
        return viewDataList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Out-of-range positions report the theme type, which the span lookup maps to one span.
        return viewDataList.getOrNull(position)?.viewType ?: VIEW_TYPE_THEME
    }

    /**
     * This is read again on every access, so rebuilding the activate row picks up the current
     * keyboard state. The row asks for activation, so it shows while the keyboard is not set up.
     */
    private val isShowKeyboardActivated: Boolean
        get() = !InputMethodChecker.isKeyboardActivated(AppInstance.getInstance().context)

    /**
     * Receives the theme whose thumbnail was tapped.
     */
    interface ThemeClickListener {
        fun onThemeClick(theme: KeyboardListItem)
    }

    /**
     * Inner so the click handler can read the adapter's onThemeClickListener. The listener is
     * looked up at tap time, so setting it after binding still works.
     */
    inner class ThemeListViewHolder(
        val binding: ItemKeyboardsThemeListBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(theme: KeyboardListItem) {
            Glide.with(itemView).load(theme.thumb).into(binding.imgThemeItem)
            binding.imgThemeItem.setOnClickListener {
                onThemeClickListener?.onThemeClick(theme)
            }
        }
    }

    class AdViewHolder(
        val binding: ItemKeyboardsThemeAdBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * A null ad hides the container, so no empty card shows.
         */
        fun setEmbeddedAd(embeddedAd: ViewAd?) {
            if (embeddedAd != null) {
                binding.cardAdContainer.isVisible = true
                embeddedAd.showIn(binding.cardAdContainer)
            } else {
                binding.cardAdContainer.isVisible = false
            }
        }
    }

    class LoadingViewHolder(
        val binding: ItemListLoadingBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The animation runs only while the view is visible and is cancelled when it is hidden.
         */
        fun setLoading(isLoading: Boolean) {
            if (isLoading) {
                binding.loadingView.isVisible = true
                binding.loadingView.playAnimation()
            } else {
                binding.loadingView.isVisible = false
                binding.loadingView.cancelAnimation()
            }
        }
    }

    class ActiveViewHolder(
        val binding: ItemKeyboardsActiveBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The click handler is set even when the image is hidden; tapping it opens
         * SetupKeyboardActivity with an empty Bundle.
         */
        fun setActivate(show: Boolean) {
            binding.imgKeyboardActivate.isVisible = show
            binding.imgKeyboardActivate.setOnClickListener {
                it.context.startActivity(
                    SetupKeyboardActivity.createIntent(it.context, Bundle())
                )
            }
        }
    }

    /**
     * The list stores these as ListViewDataHolder<*>, so readers cast data according to viewType.
     */
    data class ListViewDataHolder<T>(
        val viewType: Int,
        val data: T
    )

    companion object {
        const val VIEW_TYPE_THEME = 1
        const val VIEW_TYPE_AD = 2
        const val VIEW_TYPE_LOADING = 3
        const val VIEW_TYPE_ACTIVATE = 4

        /**
         * Number of themes before the first ad row.
         */
        const val POSITION_AD = 6
        /**
         * Number of themes before the activation row.
         */
        const val POSITION_ACTIVATE = 8

        const val MAX_AD_COUNT = 3

        /**
         * Kept in the companion, so every adapter instance shares one period once it is computed.
         */
        private var adPeriod: Int = 0
        private const val MIN_PERIOD_AD = 8

        // Number of themes that fit on one screen (two columns, item height = width / 1.37),
        // but never fewer than MIN_PERIOD_AD.
        fun getAdPeriod(): Int {
            // The starting value of 0 fails this check, so the first call computes the period, and
            // later calls return the stored value of at least MIN_PERIOD_AD as it is.
            if (adPeriod < MIN_PERIOD_AD) {
                val context = AppInstance.getInstance().context
                val maxRow = MainHeightHelper.getMainRealChildViewHeight()
                    .minus(context.resources.getDimension(R.dimen.tab_keyboards_height))
                    .div(
                        (getScreenWidth() - dpToPx(36)) / 2 / 1.37f
                    )
                // Example: a 1080 px wide screen with dpToPx(36) giving 108 makes a cell (1080 -
                // 108) / 2 / 1.37 ≈ 354.7 px tall. With 2000 px from MainHeightHelper and a 150 px
                // tab, maxRow ≈ 5.2, so the period is (5 + 1) * 2 = 12 themes, which is above the
                // floor of 8.
                adPeriod = RangeUtil.atLeast((maxRow.toInt() + 1) * 2, MIN_PERIOD_AD)
            }
            return adPeriod
        }
    }
}
