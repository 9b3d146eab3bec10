/*
 * Binds one festival resource row with an action icon and content text. Taps on the whole row go
 * to the optional click listener that FestivalListAdapter defines. The factory inflates the row
 * unattached to its parent.
 */
package halloween.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemFestivalResourceBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import halloween.data.module.FestivalViewItem
import halloween.ui.adapter.FestivalListAdapter

class FestivalResourceViewHolder(val binding: ItemFestivalResourceBinding, private val listener: FestivalListAdapter.ItemClickListener?) : RecyclerView.ViewHolder(binding.root) {

    fun bindHolder(item: FestivalViewItem) {
        // The locked flag picks the icon: a locked item shows the copy drawable and an unlocked
        // item shows the download drawable. A null content becomes empty text below.
        binding.ivAction.setBackgroundResource(if (item.locked) R.drawable.ic_festival_copy else R.drawable.ic_festival_download)
        binding.tvContent.text = item.content ?: ""
        binding.root.setOnClickListener {
            listener?.onItemClick(item)
        }
    }


    companion object FestivalResourceFactory {
        fun create(parent: ViewGroup, listener: FestivalListAdapter.ItemClickListener?) = FestivalResourceViewHolder(ItemFestivalResourceBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)
    }
}
