/*
 * Binds the header row of the Halloween recommend list by setting its title and sending the
 * see-more tap to the adapter listener's onTopClick.
 */
package halloween.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemHalloweenRecommendTitleBinding
import halloween.data.module.HalloweenRecommendTitleItem
import halloween.ui.adapter.HalloweenRecommendAdapter

class HalloweenRecommendTitleViewHolder(
    val binding: ItemHalloweenRecommendTitleBinding,
    val listener: HalloweenRecommendAdapter.Listener?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: HalloweenRecommendTitleItem) {
        // An empty title leaves the text view as it was, so a recycled row keeps its earlier title
        // or the layout's default text.
        if (item.title.isNotEmpty()) {
            binding.tvListTitle.text = item.title
        }
        // With a null listener the see-more tap is ignored.
        binding.tvSeeMore.setOnClickListener {
            listener?.onTopClick()
        }
    }

    companion object HalloweenRecommendTitleFactory {
        fun create(parent: ViewGroup, listener: HalloweenRecommendAdapter.Listener?) =
            HalloweenRecommendTitleViewHolder(
                ItemHalloweenRecommendTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), listener
            )
    }

}
