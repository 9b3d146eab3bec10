/*
 * Binds one theme thumbnail in the Halloween recommend grid. Glide loads the theme's preview into
 * the cover, the action label is set to a fixed string resource, and a tap reports the theme and
 * its position to the adapter listener. Each bind also puts the same 4dp margin on all four sides
 * of the row.
 */
package halloween.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.synovik.inputmethod.databinding.ItemForyouThumbBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import halloween.ui.adapter.HalloweenRecommendAdapter
import util.DensityUtils

class HalloweenRecommendViewHolder(
    val binding: ItemForyouThumbBinding,
    val listener: HalloweenRecommendAdapter.Listener?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(thumb: Theme, position: Int) {
        // The default item background color is shown while the image loads and also when the load
        // fails.
        Glide.with(itemView.context)
            .load(thumb.preview)
            .placeholder(R.color.item_default_background)
            .error(R.color.item_default_background)
            .into(binding.cover)
        binding.action.setText(R.string.sticker2_action_get_title)
        itemView.setOnClickListener {
            // The position passed to bind is captured here, so if items move without a rebind the
            // tap reports the earlier position.
            listener?.onRecommendClick(thumb, position)
        }

        // DensityUtils converts 4dp to pixels for the device's density, and the same value is used
        // on every side.
        val margin = DensityUtils.dp2px(itemView.context, 4f)

        (binding.root.layoutParams as ViewGroup.MarginLayoutParams).run {
            setMargins(margin, margin, margin, margin)

            // Assigning layoutParams back to the view requests a new layout, so the changed
            // margins take effect.
            binding.root.layoutParams = this
        }
    }

    companion object HalloweenRecommendFactory {
        fun create(parent: ViewGroup, listener: HalloweenRecommendAdapter.Listener?) =
            HalloweenRecommendViewHolder(
                ItemForyouThumbBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                listener = listener
            )
    }

}
