/*
 * A RecyclerView adapter that shows a mixed list of widget previews, theme pack items, section
 * titles, find-more rows and spacers, choosing each row's layout from the runtime class of its
 * item. Clicks are not passed to callbacks: they are published as Event values on LiveData
 * streams, which the screen observes. Callers replace the whole list with submitList, then patch
 * single widgets by key through onItemChanged and onItemDeleted. Edit mode, the hide flags and
 * widgetSizeLookup are read while a widget row binds, so toggling edit mode rebinds every row to
 * show or hide delete icons.
 */
package com.bralerix.app.widget.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.util.Event
import com.bumptech.glide.Glide
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.bralerix.app.common.FindMoreViewHolder
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.common.TitleViewHolder
import com.bralerix.app.data.model.common.FindMore
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.main.theme.ThemePackItemViewHolder
import com.synovik.inputmethod.databinding.WidgetItemBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import widget.inflate.WidgetStyleFactory

/**
 * widgetSizeLookup is called with adapter positions, so it must answer for positions in the list
 * last passed to submitList; hideCta and hideAddedIcons are fixed for the adapter's lifetime,
 * while editMode can change.
 */
class WidgetAdapter(
    private val widgetSizeLookup: (position: Int) -> WidgetSize,
    private val hideCta: Boolean = false,
    private val hideAddedIcons: Boolean = false,
    private var editMode: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds entries of several types; any entry matching none of the known types is drawn as a
     * spacer row.
     */
    private val items = mutableListOf<Any>()

    /**
     * Each backing stream is written with .value, which LiveData only allows on the main thread;
     * the click listeners that write them run there.
     */
    private val _installClickEvent = MutableLiveData<Event<Pair<Widget, WidgetSize>>>()
    val installClickEvent: LiveData<Event<Pair<Widget, WidgetSize>>> = _installClickEvent

    private val _unlockClickEvent = MutableLiveData<Event<Pair<Widget, WidgetSize>>>()
    val unlockClickEvent: LiveData<Event<Pair<Widget, WidgetSize>>> = _unlockClickEvent

    private val _deleteClickEvent = MutableLiveData<Event<Widget>>()
    val deleteClickEvent: LiveData<Event<Widget>> = _deleteClickEvent

    private val _themePackItemClickEvent = MutableLiveData<Event<ThemePackItem>>()
    val themePackItemClickEvent: LiveData<Event<ThemePackItem>> = _themePackItemClickEvent

    private val _findMoreClickEvent = MutableLiveData<Event<Unit>>()
    val findMoreClickEvent: LiveData<Event<Unit>> = _findMoreClickEvent

    @SuppressLint("NotifyDataSetChanged")
    fun disableEditMode() {
        // Returning early skips a full rebind when the mode is already off.
        if (editMode.not()) return
        editMode = false
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun enableEditMode() {
        if (editMode) return
        editMode = true
        notifyDataSetChanged()
    }

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder must switch on
     * exactly these ids.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item is Widget -> R.layout.widget_item
            item is ThemePackItem -> R.layout.theme_list_item
            item is String -> R.layout.section_item
            item is FindMore -> R.layout.find_more_item
            else -> R.layout.space_item
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Both the holder and the item type are checked, so a mismatched pair binds nothing and
        // keeps whatever the recycled view last showed.
        when {
            holder is WidgetViewHolder && item is Widget -> {
                holder.bind(item)
            }

            holder is ThemePackItemViewHolder && item is ThemePackItem -> {
                holder.bind(item)
                // The listener is set again on every bind so that it captures the item now at this
                // position.
                holder.itemView.setOnClickListener {
                    _themePackItemClickEvent.value = Event(item)
                }
            }

            holder is TitleViewHolder && item is String -> {
                holder.bind(item)
            }

            holder is FindMoreViewHolder -> {
                holder.itemView.setOnClickListener {
                    _findMoreClickEvent.value = Event(Unit)
                }
            }
        }
    }

    /**
     * Every id returned by getItemViewType must map here; an unknown id falls through to a spacer.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = when (viewType) {
            R.layout.section_item -> {
                TitleViewHolder.create(parent)
            }
            R.layout.theme_list_item -> {
                ThemePackItemViewHolder.create(parent)
            }
            R.layout.find_more_item -> {
                FindMoreViewHolder.create(parent)
            }
            R.layout.widget_item -> {
                val binding = WidgetItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                WidgetViewHolder(binding)
            }
            else -> {
                SpaceViewHolder.create(parent)
            }
        }
        return holder
    }

    fun onItemChanged(widget: Widget) {
        // Only the first widget whose key matches is refreshed, and an unknown widget is ignored.
        val position = items.indexOfFirst { it is Widget && it.key == widget.key }
        if (position == -1) return
        notifyItemChanged(position)
    }

    fun onItemDeleted(widget: Widget) {
        val position = items.indexOfFirst { it is Widget && it.key == widget.key }
        if (position == -1) return
        // The entry is dropped from the backing list before notifying, so RecyclerView sees a size
        // that already matches the removal.
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<Any>) {
        items.clear()
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list do not reach the adapter until the next submitList.
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns null for a position outside the list instead of throwing.
     */
    fun getItem(position: Int): Any? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size

    /**
     * An inner class, so it can read items, editMode, the hide flags and the event streams of its
     * adapter.
     */
    inner class WidgetViewHolder(
        private val binding: WidgetItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            itemView.setOnClickListener {
                // The position is read when the click happens, not captured at bind, so rows
                // shifted by deletions still resolve to their current widget; NO_POSITION (-1)
                // makes getOrNull return null and the click is dropped.
                val widget = items.getOrNull(bindingAdapterPosition) as? Widget ?: return@setOnClickListener
                val data = Event(Pair(widget, widgetSizeLookup(bindingAdapterPosition)))
                // Unlocked widgets go to the install stream, locked ones to the unlock stream;
                // both carry the size for the clicked position.
                if (widget.unlocked) {
                    _installClickEvent.value = data
                } else {
                    _unlockClickEvent.value = data
                }
            }
            binding.deleteIV.setOnClickListener {
                val widget = items.getOrNull(bindingAdapterPosition) as? Widget ?: return@setOnClickListener
                _deleteClickEvent.value = Event(widget)
            }
            // Set only once when the holder is created, since hideCta never changes.
            binding.ctaTV.isVisible = !hideCta
        }

        private fun setupLayout(widgetSize: WidgetSize) {
            // MEDIUM gets a ratio of 2f, every other size 1f.
            binding.cardView.ratio = if (widgetSize == WidgetSize.MEDIUM) 1 / 0.5f else 1 / 1f
        }

        private fun setupBg(widget: Widget, widgetSize: WidgetSize) {
            val image = WidgetStyleFactory.getImage(widget, widgetSize)
            Glide.with(itemView.context)
                .load(image)
                .placeholder(R.color.placeholder_color)
                .into(binding.bgIV)
        }

        private fun setupCta(widget: Widget) {
            val bgRes = if (widget.unlocked) {
                R.drawable.bg_shape_cor_20_solid_btn_second_color
            } else {
                R.drawable.bg_shape_cor_20_solid_btn_first_color
            }
            val textRes = if (widget.unlocked) {
                R.string.install
            } else {
                R.string.unlock
            }
            binding.ctaTV.setBackgroundResource(bgRes)
            binding.ctaTV.setText(textRes)
        }

        private fun setupStateIcons(widget: Widget) {
            // A widgetId of 0 counts as not installed.
            val installed = widget.widgetId != 0
            // Installed widget: the added icon shows unless hidden, and no delete icon is shown.
            // Not installed in edit mode: no added icon, and the delete icon shows.
            binding.addedIV.isGone = hideAddedIcons || installed.not()
            binding.deleteIV.isGone = editMode.not() || installed
        }

        private fun setupElement(widget: Widget, widgetSize: WidgetSize) {
            // Recycled holders still carry the previous widget's elements, so the container is
            // emptied before new ones are inflated.
            binding.elementContainer.removeAllViews()
            val layoutInflater = LayoutInflater.from(binding.elementContainer.context)
            val inflater = WidgetStyleFactory.createInflater(widget)
            // If the factory returns no inflater, the container stays empty.
            inflater?.inflate(layoutInflater, binding.elementContainer, widget, widgetSize)
        }

        fun bind(widget: Widget) {
            // The size is looked up at bind time from the current adapter position.
            val widgetSize = widgetSizeLookup(bindingAdapterPosition)
            setupLayout(widgetSize)
            setupBg(widget, widgetSize)
            setupCta(widget)
            setupStateIcons(widget)
            setupElement(widget, widgetSize)
        }

    }

}
