/*
 * Renders the initial-load status row of the Halloween recommend list in one of three states:
 * loading, error with a retry action, or hidden. The retry tap goes to the adapter listener's
 * onTitleClick. The factory inflates the row unattached to its parent.
 */
package halloween.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.LoadInitViewItem
import com.synovik.inputmethod.databinding.ItemStickerDetailLoadBinding
import halloween.ui.adapter.HalloweenRecommendAdapter

class HalloweenLoadViewHolder(
    val binding: ItemStickerDetailLoadBinding,
    val listener: HalloweenRecommendAdapter.Listener?
) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(loadInitViewItem: LoadInitViewItem) {
        // The retry handler is set on every bind and does nothing when the listener is null.
        binding.statusView.setRetryListener {
            listener?.onTitleClick()
        }
        // Loading wins over error: when isLoading is true the error view is hidden even if isError
        // is also set.
        if (loadInitViewItem.isLoading) {
            binding.root.isVisible = true
            binding.statusView.setLoadingVisible(true)
            binding.statusView.setErrorVisible(false)
        } else {
            binding.statusView.setLoadingVisible(false)
            if (loadInitViewItem.isError) {
                binding.root.isVisible = true
                binding.statusView.setErrorVisible(true)
            } else {
                // The row is hidden only when the item is neither loading nor in error.
                binding.root.isVisible = false
                binding.statusView.setErrorVisible(false)
            }
        }
    }

    companion object HalloweenLoadFactory {
        fun create(parent: ViewGroup, listener: HalloweenRecommendAdapter.Listener?) =
            HalloweenLoadViewHolder(
                ItemStickerDetailLoadBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), listener
            )
    }

}
