/*
 * Shows a list of icon rows and native-ad rows, choosing the layout by row type. Icon rows publish
 * install, unlock and edit taps as one-shot events. They also track which locked icons are
 * checked, posting the ordered list after each change. submitList replaces all rows and drops
 * stale checks; updateAppInfo, updateZalleRio and insertFeedAd change rows in place. Binding an ad
 * row that holds no ad calls the ad-absent listener with that row's position.
 */
package com.bralerix.app.detail.icon

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import ads.cache.ViewAd
import app.util.Event
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.data.model.icon.AppInfo
import com.bralerix.app.detail.icon.diy.data.DiyIconItem
import com.bralerix.modularization.ZalleRio
import com.bralerix.zallerio.model.DiyIconZalleRioItem
import com.bumptech.glide.Glide
import com.synovik.inputmethod.databinding.ItemIconFeedAdBinding
import com.synovik.inputmethod.databinding.ItemIconsDetailBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import valtara.adapter.ItemPositionListener

/**
 * The icons of a pack, each with the app it will open. An unlocked icon can be installed; a
 * locked one can be unlocked alone or checked for a batch unlock. The one feed ad slot asks for
 * an ad while it holds none.
 */
class IconsAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val items = ArrayList<Item>()
    /**
     * A LinkedHashSet keeps the check order for checkIconsChanged and cannot hold an icon twice.
     */
    private val checkedIcons = LinkedHashSet<DiyIconItem>()
    private var onAdAbsentListener: ItemPositionListener? = null

    private val _installClickEvent = MutableLiveData<Event<DiyIconItem>>()
    val installClickEvent: LiveData<Event<DiyIconItem>> = _installClickEvent

    private val _unlockClickEvent = MutableLiveData<Event<DiyIconItem>>()
    val unlockClickEvent: LiveData<Event<DiyIconItem>> = _unlockClickEvent

    /** The position of the icon whose app is being changed. */
    private val _editClickEvent = MutableLiveData<Event<Int>>()
    val editClickEvent: LiveData<Event<Int>> = _editClickEvent

    /** The locked icons checked for a batch unlock, in the order they were checked. */
    private val _checkIconsChanged = MutableLiveData<List<DiyIconItem>>()
    val checkIconsChanged: LiveData<List<DiyIconItem>> = _checkIconsChanged

    fun setOnAdAbsentListener(listener: ItemPositionListener) {
        onAdAbsentListener = listener
    }

    /** Replaces the rows; icons checked before stay checked only while still listed and locked. */
    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<Item>) {
        items.clear()
        items.addAll(list)
        // Rows are matched by identity (===), so an icon only stays checked if this same object is
        // in the new list. An icon that has become unlocked is also dropped from the checks.
        checkedIcons.retainAll { icon -> !icon.icon.unlocked && items.any { it === icon } }
        // The check list is posted on every submit, even when the set did not change.
        _checkIconsChanged.value = checkedIcons.toList()
        notifyDataSetChanged()
    }

    fun getItem(position: Int): DiyIconItem? = items.getOrNull(position) as? DiyIconItem

    fun updateAppInfo(position: Int, appInfo: AppInfo) {
        val item = getItem(position) ?: return
        item.icon.appInfo = appInfo
        // The shortcut's target is the package of the app that was picked.
        item.icon.target = appInfo.activityInfo.applicationInfo.packageName
        notifyItemChanged(position)
    }

    /** Every icon takes the cool font of [item] for its shortcut name (none for the empty entry). */
    @SuppressLint("NotifyDataSetChanged")
    fun updateZalleRio(item: DiyIconZalleRioItem) {
        // Only icon rows take the font; ad rows are left as they are.
        items.forEach { if (it is DiyIconItem) it.zalleRio = item.resource }
        notifyDataSetChanged()
    }

    /** Puts [ad] into the first ad slot that has none. */
    fun insertFeedAd(ad: ViewAd) {
        // An ad goes only into an empty NativeAdItem slot. If the rows are [icon, ad(null), icon],
        // it lands at index 1; if no slot is empty, the ad is dropped.
        val index = items.indexOfFirst { it is NativeAdItem && it.ad == null }
        if (index < 0) return
        items[index] = NativeAdItem(ad)
        notifyItemChanged(index)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The layout resource id is also used as the view type, so onCreateViewHolder can switch on it
     * directly.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position] is NativeAdItem) R.layout.item_icon_feed_ad else R.layout.item_icons_detail

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == R.layout.item_icon_feed_ad) {
            AdViewHolder(ItemIconFeedAdBinding.inflate(inflater, parent, false))
        } else {
            IconViewHolder(ItemIconsDetailBinding.inflate(inflater, parent, false))
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is DiyIconItem -> (holder as IconViewHolder).bind(item)
            is NativeAdItem -> {
                (holder as AdViewHolder).bind(item.ad)
                // The listener fires on every bind of an empty ad row, so a row that is rebound
                // before insertFeedAd fills it asks again.
                if (item.ad == null) onAdAbsentListener?.onPositionSelected(position)
            }
        }
    }

    private fun onCheckChanged(item: DiyIconItem, checked: Boolean) {
        // add and remove return whether the set changed, so a repeated check or uncheck posts
        // nothing.
        val changed = if (checked) checkedIcons.add(item) else checkedIcons.remove(item)
        if (changed) _checkIconsChanged.value = checkedIcons.toList()
    }

    private inner class IconViewHolder(private val binding: ItemIconsDetailBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DiyIconItem) {
            val context = binding.root.context
            Glide.with(binding.ivIcon)
                .load(item.icon.url)
                .placeholder(R.color.theme_pack_detail_tab_bg_color)
                .into(binding.ivIcon)
            val appInfo = item.icon.appInfo
            val appName = appInfo?.appName.orEmpty()
            // The name the shortcut will get: the app's, written in the chosen cool font.
            binding.tvName.text = if (item.zalleRio != null) {
                ZalleRio.getInstance().getZalleRioString(appName, item.zalleRio)
            } else {
                // Without a chosen font, the row falls back to the icon's own title when no app is
                // set yet.
                appName.ifEmpty { item.icon.title.orEmpty() }
            }
            if (appInfo != null) {
                binding.ivApp.setImageDrawable(appInfo.activityInfo.loadIcon(context.packageManager))
                binding.tvApp.text = context.getString(R.string.icon_edit)
            } else {
                binding.ivApp.setImageDrawable(null)
                binding.tvApp.text = context.getString(R.string.icon_pick_app)
            }
            binding.tvApp.setOnClickListener {
                // The position is read when the tap happens, not when the row is bound, because
                // rows can move. NO_POSITION means the row is being removed.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) _editClickEvent.value = Event(position)
            }

            val unlocked = item.icon.unlocked
            binding.tvAction.text = context.getString(if (unlocked) R.string.icon_install else R.string.icon_unlock)
            binding.tvAction.setOnClickListener {
                // The unlock state is read when the tap happens, not when the row is bound, so an
                // icon unlocked since its last bind goes to install.
                if (item.icon.unlocked) {
                    _installClickEvent.value = Event(item)
                } else {
                    _unlockClickEvent.value = Event(item)
                }
            }
            // The old listener is removed before isChecked is set. Otherwise a recycled holder
            // would report the restored check state as a change to onCheckChanged.
            binding.cbSelect.setOnCheckedChangeListener(null)
            binding.cbSelect.visibility = if (unlocked) View.GONE else View.VISIBLE
            binding.cbSelect.isChecked = checkedIcons.contains(item)
            binding.cbSelect.setOnCheckedChangeListener { _, isChecked -> onCheckChanged(item, isChecked) }
        }
    }

    private class AdViewHolder(private val binding: ItemIconFeedAdBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(ad: ViewAd?) {
            if (ad != null) ad.showIn(binding.adContainer)
            // The container is hidden while the slot has no ad.
            binding.adContainer.visibility = if (ad != null) View.VISIBLE else View.GONE
        }
    }
}
