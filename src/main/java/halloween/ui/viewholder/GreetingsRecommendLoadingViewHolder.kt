/*
 * Shows or hides the load-more progress animation at the foot of a greetings list, driven by the
 * item's hasShow flag. Both bind overloads use the same show/hide steps, and the second also sets
 * the row's minimum height.
 */
package halloween.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.LoadingViewItem
import com.synovik.inputmethod.databinding.LayoutGreetingsRecommendLoadMoreBinding

class GreetingsRecommendLoadingViewHolder(val binding: LayoutGreetingsRecommendLoadMoreBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: LoadingViewItem) {
        // When shown, the view is made visible before its animation plays; when hidden, the
        // animation is paused before the view is hidden.
        if (item.hasShow) {
            binding.progressBarBottom.isVisible = true
            binding.progressBarBottom.playAnimation()
        } else {
            binding.progressBarBottom.pauseAnimation()
            binding.progressBarBottom.isVisible = false
        }
    }

    fun bind(item: LoadingViewItem, minHeight: Int) {
        if (item.hasShow) {
            binding.progressBarBottom.isVisible = true
            binding.progressBarBottom.playAnimation()
        } else {
            binding.progressBarBottom.pauseAnimation()
            binding.progressBarBottom.isVisible = false
        }
        // The root view is reused on recycling, so this height stays after a later one-argument
        // bind, which never resets it.
        binding.root.minimumHeight = minHeight
    }

    companion object GreetingsLoadingFactory {
        fun create(parent: ViewGroup) = GreetingsRecommendLoadingViewHolder(
            LayoutGreetingsRecommendLoadMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

}
