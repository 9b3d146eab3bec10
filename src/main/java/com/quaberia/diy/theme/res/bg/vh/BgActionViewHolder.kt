/*
 * Builds a RecyclerView row that shows a single action icon and picks either the gallery or the
 * camera drawable from the item's type. create inflates the row once, and bind sets the icon again
 * each time the row is reused.
 */
package com.quaberia.diy.theme.res.bg.vh

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quaberia.diy.theme.res.bg.model.BackgroundActionItem
import com.synovik.inputmethod.databinding.ItemDiyActionViewHolderBinding

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class BgActionViewHolder(
    val binding: ItemDiyActionViewHolderBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): BgActionViewHolder {
            // The view is inflated without attaching it to the parent, because RecyclerView adds
            // row views itself.
            return BgActionViewHolder(
                ItemDiyActionViewHolderBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * A null item also ends up in the camera branch, because the safe call gives null, and null is
     * not equal to 0.
     */
    fun bind(item: BackgroundActionItem?) {
        // type 0 is the gallery action, anything else the camera
        if (item?.type == 0) {
            binding.ivAction.setImageResource(R.drawable.ic_diy_image_gallery)
        } else {
            binding.ivAction.setImageResource(R.drawable.ic_diy_image_camera)
        }
    }

}
