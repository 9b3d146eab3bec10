/*
 * Binds the success row at the top of the Halloween list, whose only action is its get-more
 * button. The factory inflates the row unattached to its parent and passes the adapter listener
 * through.
 */
package halloween.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemHalloweenSuccessBinding
import halloween.ui.adapter.HalloweenRecommendAdapter

class HalloweenTopViewHolder(
    val binding: ItemHalloweenSuccessBinding,
    val listener: HalloweenRecommendAdapter.Listener?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        // The get-more button reports through the listener's onLoadRetry; with a null listener the
        // tap is ignored.
        binding.btnGetMore.setOnClickListener {
            listener?.onLoadRetry()
        }
    }

    companion object HalloweenTopFactory {
        fun create(parent: ViewGroup, listener: HalloweenRecommendAdapter.Listener?) =
            HalloweenTopViewHolder(
                ItemHalloweenSuccessBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), listener
            )
    }

}
