/*
 * Shows one resource row. bind sets the bottom spacing from the row's position and the preview
 * text. It also picks a status icon from isAdded and shows tag icons from iconTagList. create
 * inflates the row for a parent.
 */
package com.bralerix.mix.list.vh

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.synovik.inputmethod.databinding.ItemMixZallerioBinding

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

import widget.util.DeviceStatus

import app.tagicon.setLeftTagIcon

class MixZalleRioViewHolder(private val binding: ItemMixZallerioBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ZalleRioResourceItem, isLast: Boolean) {
        val rootLp = binding.rootView.layoutParams as ViewGroup.MarginLayoutParams
        // The last row gets a 100dp bottom margin and every other row gets 5dp, both rounded to
        // whole pixels, which leaves extra room at the end of the list.
        rootLp.bottomMargin =
            if (isLast) DeviceStatus.dpToPxRounded(100) else DeviceStatus.dpToPxRounded(5)
        binding.rootView.layoutParams = rootLp
        binding.tvPreview.text = item.resource.mPreview
        val ivStatusId =
            if (item.resource.isAdded) R.drawable.ic_font_downloaded else R.drawable.ic_font_download
        binding.ivStatus.setImageResource(ivStatusId)
        setIconTag(item, binding)
    }

    private fun setIconTag(item: ZalleRioResourceItem, binding: ItemMixZallerioBinding) {
        binding.ivIconTag.setLeftTagIcon(item.iconTagList)
    }

    companion object {
        fun create(parent: ViewGroup): MixZalleRioViewHolder {
            val binding =
                ItemMixZallerioBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MixZalleRioViewHolder(binding)
        }
    }
}
