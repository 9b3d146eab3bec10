/*
 * Renders one hashtag group card: bind colours the card and header from a HashTagColor, sets the
 * title and fills a nested flexbox list of tag chips. getReSizeItem first measures tag titles with
 * the chip text paint to simulate row wrapping. If the tags need more than MAX_COUNT rows, it
 * returns a shortened prefix and bind appends a count item for the rest. Every click target, chips
 * included, reports the whole group to the optional listener.
 */
package com.bralerix.app.ui.ins.hashtag.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.bralerix.app.ui.ins.hashtag.list.HashTagChildListAdapter
import com.bralerix.inputmethod.hashtag.model.HashTagColor
import com.bralerix.inputmethod.hashtag.model.HashTagItem
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup
import com.bralerix.inputmethod.hashtag.model.HashTagNumberItem
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ItemHashtagChildViewBinding
import com.synovik.inputmethod.databinding.ItemHashtagViewBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import valtara.hashtag.HashTagGroupListener
import widget.util.DeviceStatus
import app.util.getScreenWidth

class HashTagItemViewHolder(
    private val binding: ItemHashtagViewBinding,
    private val onItemListener: HashTagGroupListener?
) : RecyclerView.ViewHolder(binding.root) {
    private val listAdapter = HashTagChildListAdapter()

    fun bind(
        item: HashTagItemGroup,
        hashTagColor: HashTagColor
    ) {
        // A group with no content is drawn with an empty chip list rather than being skipped.
        val tags = item.hashTagContent?.tags ?: arrayListOf()
        val context = binding.flRoot.context
        val resource = binding.flRoot.context.resources
        binding.flRoot.background = ResourcesCompat.getDrawable(resource, hashTagColor.bgId, null)
        binding.llTop.background = ResourcesCompat.getDrawable(resource, hashTagColor.topBgId, null)
        binding.tvTitle.text = item.title ?: ""
        val flexLayoutManager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
            alignItems = AlignItems.CENTER
        }
        binding.recyclerView.apply {
            layoutManager = flexLayoutManager
            setHasFixedSize(true)
            adapter = listAdapter
        }

        // Locked groups show the copy action and hide the get action, and unlocked groups show the
        // reverse.
        if (item.isLocked) {
            binding.tvGet.hide()
            binding.tvCopy.show()
        } else {
            binding.tvGet.show()
            binding.tvCopy.hide()
        }
        val reSizeItem = getReSizeItem(tags)
        // An empty result means no cut was made, so all tags are shown. Otherwise the count item
        // holds how many were dropped: 30 tags with 12 kept gives 18.
        if (reSizeItem.size > 0) {
            reSizeItem.add(HashTagNumberItem(tags.size - reSizeItem.size))
            listAdapter.setData(reSizeItem, hashTagColor)
        } else {
            listAdapter.setData(tags, hashTagColor)
        }

        listAdapter.onItemClick = {
            onItemListener?.onGroupSelected(item)
        }
        binding.tvGet.setOnClickListener {
            onItemListener?.onGroupSelected(item)
        }
        binding.tvCopy.setOnClickListener {
            onItemListener?.onGroupSelected(item)
        }
        binding.root.setOnClickListener {
            onItemListener?.onGroupSelected(item)
        }
    }

    private fun getReSizeItem(list: List<HashTagItem>): MutableList<Any> {
        val newList = mutableListOf<Any>()
        val context = binding.flRoot.context
        val resource = binding.flRoot.context.resources
        val itemHeaderPadding = resource.getDimensionPixelSize(R.dimen.highlight_list_horizontal_space_size)
        // Usable row width is the screen width minus the header padding on both sides and a
        // further 24dp.
        val contentWidth =
            getScreenWidth() - itemHeaderPadding * 2 - DeviceStatus.dpToPxRounded(24)
        // The chip binding is inflated only to borrow its text paint, so measured widths match the
        // chip text style.
        val itemViewService = ItemHashtagChildViewBinding.inflate(LayoutInflater.from(context))
        var lines = 1
        var currentRowLength = 0f
        var isOut = false
        val itemInMaxCount = DeviceStatus.dpToPxRounded(42)
        var maxCount = 0
        val textView = itemViewService.tvContent
        val paint = textView.paint
        val rightMargin = DeviceStatus.dpToPxRounded(24)
        // This is a greedy wrap: each chip costs its text width plus 24dp, and it starts a new row
        // when it would pass the width. maxCount keeps the index of the first chip on row
        // MAX_COUNT, and reaching a fifth row ends the scan as overflow.
        for (index in list.indices) {
            currentRowLength += paint.measureText(list[index].title) + rightMargin
            if (currentRowLength > contentWidth) {
                lines++
                currentRowLength = paint.measureText(list[index].title) + rightMargin
            }
            if (lines == MAX_COUNT && maxCount == 0) {
                maxCount = index
            } else if (lines == MAX_COUNT + 1) {
                isOut = true
                break
            }
        }

        // 超出
        if (isOut && (maxCount + 1 < list.size)) {
            // Refits that last row from maxCount with 42dp reserved for the count item. outIndex
            // is one before the first chip that overflows, and only chips before it are kept: with
            // maxCount 10 and chip 13 overflowing, chips 0 to 11 are kept. If nothing overflows,
            // outIndex stays 0, and the empty list means no cut.
            currentRowLength = itemInMaxCount.toFloat()
            var outIndex = 0
            for (index in maxCount until list.size) {
                currentRowLength += paint.measureText(list[index].title) + rightMargin
                if (currentRowLength > contentWidth) {
                    outIndex = index - 1
                    break
                }
            }
            if (outIndex > 0) {
                newList.addAll(list.subList(0, outIndex))
            }
        }
        return newList
    }

    companion object {
        const val MAX_COUNT = 4

        fun create(
            parent: ViewGroup,
            itemClickListener: HashTagGroupListener?,
        ): HashTagItemViewHolder {
            val binding = ItemHashtagViewBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return HashTagItemViewHolder(binding, itemClickListener)
        }
    }

}
