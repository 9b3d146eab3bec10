package com.bralerix.app.ui.ins.story.banner

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.ins.story.InsStoryBannerItem
import com.synovik.inputmethod.databinding.ItemInsStoryBannerBinding
import event.EventMessage
import org.greenrobot.eventbus.EventBus

/**
 * The banner row of a list that leads to the story tab: a tap posts STORY_BANNER_CLICK, which the
 * ins home page answers by switching to its story tab.
 */
class StoryBannerViewHolder(val binding: ItemInsStoryBannerBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(bannerItem: InsStoryBannerItem) {
        binding.ivBanner.setImageResource(bannerItem.banner)
        binding.ivBanner.setOnClickListener {
            EventBus.getDefault().post(EventMessage(EventMessage.Type.STORY_BANNER_CLICK))
        }
    }

    companion object {
        fun create(parent: ViewGroup): StoryBannerViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return StoryBannerViewHolder(ItemInsStoryBannerBinding.inflate(inflater, parent, false))
        }
    }
}
