/*
 * Shows one widget in a fixed strip of five rows: positions 0 and 4 are empty spacers, and
 * positions 1 to 3 preview the same widget at the size WidgetSizeHelper gives for page position −
 * 1. For widgets that report click change, the preview background cycles through a size-specific
 * image list, with one cursor per size kept in changeList. Other widgets are drawn through
 * WidgetStyleFactory. Tapping a preview reports its size through onItemClick.
 */
package com.bralerix.app.widget.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.recyclerview.widget.RecyclerView
import app.util.getScreenWidth
import com.bumptech.glide.Glide
import com.widget.manager.WidgetSizeHelper
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.model.isClickChange
import com.bralerix.app.ui.widget.model.ClickSwitchItem
import com.synovik.inputmethod.databinding.WidgetItemChoiceBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import com.bumptech.glide.request.target.ImageViewTarget
import widget.inflate.WidgetStyleFactory

internal class WidgetChoiceAdapter(
    context: Context,
    val widget: Widget,
    val onItemClick: (size: WidgetSize) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private val changeList = mutableListOf<ClickSwitchItem>()

    /**
     * Returns the URL at the item's cursor and advances the cursor by one; an out-of-range cursor
     * restarts at 0. Example: 3 images and cursor 3 give images[0] and store 1. With a null item
     * the first image is returned and nothing advances.
     */
    private fun getAndIncrementShowUrl(item: ClickSwitchItem?, images: List<String>?): String? {
        var index = 0
        if (item == null) {
            return images?.getOrNull(index)
        } else {
            index = item.index
            val imgSize = images?.size ?: 0
            index = if (index in 0..<imgSize) index else 0
            val url = images?.getOrNull(index)
            item.index = index + 1
            return url
        }
    }

    /**
     * Keeps one ClickSwitchItem per size; the index argument matters only when the item is first
     * created, and later calls return the stored item unchanged.
     */
    private fun getChangeItem(size: WidgetSize, index: Int): ClickSwitchItem {
        var ret = changeList.firstOrNull { it.widgetSize == size }
        if (null == ret) {
            ret = ClickSwitchItem(index, size, 0)
            changeList.add(ret)
        }
        return ret
    }

    private fun getChangeUrlBySize(size: WidgetSize, index: Int): String? {
        val item = getChangeItem(size, index)
        // Each size reads its own image list on the widget, so cursors for different sizes never
        // interfere.
        return when (size) {
            WidgetSize.SMALL -> getAndIncrementShowUrl(item, widget.imagesS)
            WidgetSize.MEDIUM -> getAndIncrementShowUrl(item, widget.imagesM)
            WidgetSize.LARGE -> getAndIncrementShowUrl(item, widget.imagesL)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WidgetViewHolder) {
            holder.bind(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Spacer width is half of what remains after the small preview and both root paddings.
        // Example: screen 1080, small 300, padding 30 gives (1080 − 300 − 60) / 2 = 360 px, with
        // zero height.
        if (viewType == 0) {
            val smallWidth =
                parent.resources.getDimensionPixelSize(R.dimen.widget_choice_small_size)
            val rootPadding =
                parent.resources.getDimensionPixelSize(R.dimen.widget_choice_root_padding)
            val totalWidth = getScreenWidth() - smallWidth - rootPadding * 2
            val space = Space(parent.context)
            val params = RecyclerView.LayoutParams(totalWidth / 2, 0)
            space.layoutParams = params
            return SpaceViewHolder(space)
        } else {
            val binding = WidgetItemChoiceBinding.inflate(inflater, parent, false)
            return WidgetViewHolder(binding)
        }
    }

    private fun changeItemWidget(position: Int) {
        // Rebinding the row makes bindClickChangeView run again, which advances the cursor to the
        // next image.
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int {
        return 5
    }

    override fun getItemViewType(position: Int): Int {
        // Positions 1, 2 and 3 are previews; 0 and 4 are spacers.
        return if (position in 1..<4) 1 else 0
    }

    class SpaceViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class WidgetViewHolder(private val binding: WidgetItemChoiceBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun bindClickChangeView(size: WidgetSize, index: Int) {
            val url = getChangeUrlBySize(size, index)
            Glide.with(itemView.context)
                .load(url)
                .into(object : ImageViewTarget<Drawable>(binding.bgIV) {
                    override fun setResource(resource: Drawable?) {
                        binding.bgIV.background = resource
                    }
                })
        }

        private fun setupBg(widget: Widget, widgetSize: WidgetSize) {
            val image = WidgetStyleFactory.getImage(widget, widgetSize)
            Glide.with(itemView.context)
                .load(image)
                .placeholder(R.color.placeholder_color)
                .into(binding.bgIV)
        }

        private fun setupLayout(widgetSize: WidgetSize) {
            binding.cardView.ratio = if (widgetSize == WidgetSize.MEDIUM) 1 / 0.5f else 1 / 1f
            val width = when (widgetSize) {
                WidgetSize.SMALL -> itemView.resources.getDimensionPixelSize(R.dimen.widget_choice_small_size)
                else -> itemView.resources.getDimensionPixelSize(R.dimen.widget_choice_medium_width)
            }
            // The width is written on every bind because recycled rows may have been sized for
            // another size.
            itemView.layoutParams = itemView.layoutParams.apply { this.width = width }
        }

        private fun setupElement(widget: Widget, widgetSize: WidgetSize) {
            binding.elementContainer.removeAllViews()
            val styleInflater = WidgetStyleFactory.createInflater(widget)
            styleInflater?.inflate(inflater, binding.elementContainer, widget, widgetSize)
        }

        fun bind(index: Int) {
            val widgetSize = computeWidgetSize()
            setupLayout(widgetSize)
            if (widget.isClickChange()) {
                bindClickChangeView(widgetSize, index)
            } else {
                setupBg(widget, widgetSize)
                setupElement(widget, widgetSize)
            }
            // The listener is set again on each bind so it captures this row's index and size.
            binding.cardView.setOnClickListener {
                // Only for widget type 24 does a tap also rebind the row to show the next image;
                // onItemClick fires for every tap.
                if (widget.type == 24) {
                    changeItemWidget(index)
                }
                onItemClick(widgetSize)
            }
        }

        /**
         * Maps adapter positions 1 to 3 onto pages 0 to 2.
         */
        private fun computeWidgetSize() =
            WidgetSizeHelper.widgetSizeForPage(bindingAdapterPosition - 1)
    }
}
