/*
 * Binds one festival text row that shows the item's content and, in edit mode, a delete icon whose
 * tap goes to a required listener. The edit flag comes from the caller on each bind, and the
 * factory inflates the row unattached to its parent.
 */
package halloween.ui.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemFestivalManagerBinding
import halloween.data.module.FestivalViewItem

class FestivalManagerViewHolder(private val mBinding: ItemFestivalManagerBinding, private val mListener: FestivalManagerClickListener) : RecyclerView.ViewHolder(mBinding.root) {

    fun bind(item: FestivalViewItem, isEdit: Boolean) {
        with(mBinding) {
            // A null content is shown as empty text.
            tvContent.text = item.content ?: ""
            if (isEdit) {
                ivDel.visibility = View.VISIBLE
                ivDel.setOnClickListener {
                    mListener.onItemClick(item)
                }
            } else {
                // The delete listener from an earlier edit-mode bind stays set, but the icon is
                // GONE, so it can't be tapped.
                ivDel.visibility = View.GONE
            }
        }
    }

    companion object FestivalManagerFactory {
        fun create(parent: ViewGroup, listener: FestivalManagerClickListener) =
            FestivalManagerViewHolder(
                ItemFestivalManagerBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ),
                listener
            )
    }

    interface FestivalManagerClickListener {
        fun onItemClick(item: FestivalViewItem)
    }

}
