/*
 * Renders one subscription plan row from a ProductConfig. bind picks the check icon and the
 * background from isSelect, sets the title from buildPlanText, and shows the period description
 * only for a positive day count. create inflates the row layout unattached, for use by a
 * RecyclerView adapter.
 */
package com.bralerix.app.ui.subscribe

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bralerix.app.data.model.subscribe.ProductConfig
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.ItemSubscribeBinding

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class SubscribeViewHolder(
    val binding: ItemSubscribeBinding
) : RecyclerView.ViewHolder(binding.root){

    fun bind(config: ProductConfig?) {
        // A null config returns early without resetting anything, so a recycled row keeps its
        // previous content.
        config ?: return
        val context = binding.root.context
        val chooseIcon: Int
        val background: Int
        if (config.isSelect) {
            chooseIcon = R.drawable.ic_subscribe_choosed
            background = R.drawable.bg_subscribe_item_selected
        } else {
            chooseIcon = R.drawable.ic_subscribe_choose
            background = R.drawable.bg_subscribe_item_normal
        }
        with(binding){
            tvTitle.text = config.buildPlanText(context)
            ivChoose.setImageResource(chooseIcon)
            itemRoot.setBackgroundResource(background)
            // Only a positive count shows the text. For example, periodDays 7 formats the
            // description with 7, while 0 or a negative value hides tvDesc.
            if (config.periodDays > 0) {
                tvDesc.text =
                    context.getString(R.string.subscribe_item_description, config.periodDays)
                ViewVisibilityUtils.show(tvDesc)
            } else {
                ViewVisibilityUtils.hide(tvDesc)
            }
        }
    }

    companion object{
        fun create(
            layoutInflater: LayoutInflater,
            parent:ViewGroup
        ): SubscribeViewHolder {
            val binding = ItemSubscribeBinding.inflate(
                layoutInflater,
                parent,
                false
            )
            return SubscribeViewHolder(binding)
        }
    }
}
