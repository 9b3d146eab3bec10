/*
 * Feeds a row of five items: a spacer, one preview card for each widget size, and a second spacer.
 * Each card gets its size from WidgetSizeHelper using its adapter position minus one, and sizes
 * itself to match. Click-change widgets then show a cycling image, while other widgets get the
 * styled background and inflated elements. Click-change images come from the widget's per-size
 * lists. The next index for each size is kept in one ClickSwitchItem in changeList and moves on
 * with every bind. A card tap reports its size through onItemClick, and for widget type 24 the
 * card is rebound first so its image moves on.
 */
package com.bralerix.app.ui.widget.detail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Space
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.util.getScreenWidth
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ImageViewTarget
import com.widget.manager.WidgetSizeHelper
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.model.isClickChange
import com.bralerix.app.ui.widget.model.ClickSwitchItem
import com.bralerix.app.widget.adapter.WidgetChoiceAdapter
import com.synovik.inputmethod.databinding.ItemWidgetContentChoiceBinding
import config.AppConfig
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import widget.inflate.WidgetStyleFactory

@SuppressLint("NotifyDataSetChanged")
class WidgetContentAdapter(
    context: Context,
    val widget: Widget,
    val onItemClick: (size: WidgetSize) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * Cycle state for each widget size, created on first use by getChangeItem and kept for the
     * adapter's lifetime, so a size's image index survives rebinding and recycling.
     */
    private val changeList = arrayListOf<ClickSwitchItem>()

    // Returns the image at the item's current index (falling back to the first one) and advances the index.
    private fun getAndIncrementShowUrl(item: ClickSwitchItem?, images: List<String>?): String? {
        if (item == null) return images?.getOrNull(0)
        // An index past the end wraps to 0. With three images and index 3, the call returns
        // images[0] and leaves index 1. With a null or empty list, i is 0, the result is null, and
        // index still becomes 1.
        val i = item.index.takeIf { it in 0..<(images?.size ?: 0) } ?: 0
        return images?.getOrNull(i).also {
            item.index = i + 1
        }
    }

    /**
     * Items are matched by size alone, so position is stored only when the item is first created,
     * starting at index 0.
     */
    private fun getChangeItem(size: WidgetSize, position: Int): ClickSwitchItem {
        return changeList.firstOrNull {
            it.widgetSize == size
        } ?: ClickSwitchItem(position, size, 0).also {
            changeList.add(it)
        }
    }

    private fun getChangeUrlBySize(
        size: WidgetSize,
        position: Int
    ): String? {
        // Every call advances the chosen size's index, so any rebind of a click-change card, not
        // only a tap, shows the next image.
        val changeItem = getChangeItem(size, position)
        return when (size) {
            WidgetSize.SMALL -> getAndIncrementShowUrl(changeItem, widget.imagesS)
            WidgetSize.MEDIUM -> getAndIncrementShowUrl(changeItem, widget.imagesM)
            WidgetSize.LARGE -> getAndIncrementShowUrl(changeItem, widget.imagesL)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_CONTENT) {
            val binding = ItemWidgetContentChoiceBinding.inflate(inflater, parent, false)
            WidgetViewHolder(binding)
        } else {
            // Each spacer takes half of what the screen width leaves after one small card and both
            // root paddings. For example, with a 1080 px screen, a 300 px small size and 24 px
            // padding: (1080 − 300 − 48) / 2 = 366 px. Height is 0.
            val spaceWidth = parent.resources.getDimensionPixelSize(R.dimen.widget_content_choice_small_size)
            val paddingHorizontal = parent.resources.getDimensionPixelSize(R.dimen.widget_choice_root_padding) * 2
            val width = (getScreenWidth() - spaceWidth - paddingHorizontal) / 2
            val layoutParams = RecyclerView.LayoutParams(width, 0)
            WidgetChoiceAdapter.SpaceViewHolder(
                Space(parent.context)
                    .apply {
                        this.layoutParams = layoutParams
                    }
            )
        }
    }

    private fun changeItemWidget(position: Int) {
        // Rebinding the card makes bind pull the next click-change image through
        // getChangeUrlBySize.
        notifyItemChanged(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is WidgetViewHolder -> {
                holder.bind(position)
            }
        }
    }

    override fun getItemCount(): Int {
        // Fixed count of two spacers plus three size cards; getItemViewType and computeWidgetSize
        // both depend on this layout.
        return 5
    }

    // The first and last positions are spacers around the three widget sizes.
    override fun getItemViewType(position: Int): Int {
        return if (position in 1..<4) {
            VIEW_TYPE_CONTENT
        } else {
            VIEW_TYPE_EMPTY
        }
    }

    inner class WidgetViewHolder(private val binding: ItemWidgetContentChoiceBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun bindClickChangeView(size: WidgetSize, position: Int) {
            val url = getChangeUrlBySize(size, position)
            // This custom target puts the loaded drawable into the view's background rather than
            // its image, so bgIV's own image is left untouched.
            Glide.with(itemView.context).load(url)
                .into(object : ImageViewTarget<Drawable>(binding.bgIV) {
                    override fun setResource(resource: Drawable?) {
                        binding.bgIV.background = resource
                    }
                })
        }

        private fun setupBg(widget: Widget, widgetSize: WidgetSize) {
            val url = WidgetStyleFactory.resolveWidgetResource(widget, widgetSize)
            Glide.with(itemView.context)
                .load(url)
                .placeholder(R.color.placeholder_color)
                .into(binding.bgIV)
        }


        private fun setupElement(widget: Widget, widgetSize: WidgetSize) {
            // The container is cleared first so a recycled holder doesn't keep the previous card's
            // elements. If createInflater returns null, the container stays empty.
            binding.elementContainer.removeAllViews()
            val viewInflater = WidgetStyleFactory.createInflater(
                widget, 1
            )
            viewInflater?.inflate(inflater, binding.elementContainer, widget, widgetSize)
        }

        private fun setupLayout(widgetSize: WidgetSize) {
            // MEDIUM passes ratio 2 and the other sizes pass 1. Width is the small dimension for
            // SMALL and the medium width for both MEDIUM and LARGE.
            binding.cardView.setRatio(
                if (widgetSize == WidgetSize.MEDIUM) 2f else 1f
            )

            itemView.updateLayoutParams {
                this.width = when (widgetSize) {
                    WidgetSize.SMALL -> {
                        itemView.resources.getDimensionPixelSize(R.dimen.widget_content_choice_small_size)

                    }

                    else -> {
                        itemView.resources.getDimensionPixelSize(R.dimen.widget_content_choice_medium_width)
                    }
                }
            }
        }

        fun bind(position: Int) {
            val widgetSize = computeWidgetSize()
            setupLayout(widgetSize)
            if (widget.isClickChange()) {
                bindClickChangeView(widgetSize, position)
            } else {
                setupBg(widget, widgetSize)
                setupElement(widget, widgetSize)
            }
            // The listener captures the position from bind time. For type 24 the card is rebound
            // before the size is reported.
            binding.cardView.setOnClickListener {
                if (widget.type == 24) {
                    changeItemWidget(position)
                }
                onItemClick.invoke(widgetSize)
            }
            if (AppConfig.DEV) {
                Log.i(TAG, "bind: size: $widgetSize")
            }
        }

        private fun computeWidgetSize(): WidgetSize {
            // Content cards occupy positions 1 to 3, so the page index passed here runs from 0 to
            // 2.
            return WidgetSizeHelper.widgetSizeForPage(bindingAdapterPosition - 1)
        }

    }

    companion object {
        private const val TAG = "WidgetContentAdapter"
        private const val VIEW_TYPE_EMPTY = 0
        private const val VIEW_TYPE_CONTENT = 1
    }
}
