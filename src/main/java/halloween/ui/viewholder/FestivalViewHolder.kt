/*
 * Binds one festival row that shows the content text and a download icon, and sends taps on the
 * row to the optional listener declared here. The factory inflates the row unattached to its
 * parent.
 */
package halloween.ui.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemHalloweenBinding
import halloween.data.module.FestivalViewItem

class FestivalViewHolder(val binding: ItemHalloweenBinding, private val listener: FestivalClickListener?) : RecyclerView.ViewHolder(binding.root) {

    fun bindHolder(item: FestivalViewItem) {
        // GONE, not INVISIBLE, so for locked items the icon also gives up its layout space.
        binding.ivDownload.visibility = if (item.locked) View.GONE else View.VISIBLE
        binding.tvContent.text = item.content ?: ""
        binding.root.setOnClickListener {
            listener?.onItemClick(item)
        }
    }

    companion object FestivalFactory {
        fun create(parent: ViewGroup, listener: FestivalClickListener?) = FestivalViewHolder(ItemHalloweenBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)
    }

    interface FestivalClickListener {
        fun onItemClick(item: FestivalViewItem)
    }

}
