/*
 * Shows maxCount progress icons and marks each one done or pending by comparing its position with
 * a done count. setDoneCount updates the count and rebinds the leading items. Each holder then
 * picks one of two drawables and loads it with Glide into its root view.
 */
package com.bralerix.app.main.keyboard.unlock

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.synovik.inputmethod.databinding.BatchUnlockProgressItemBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class BatchUnlockProgressAdapter(private val maxCount: Int) : RecyclerView.Adapter<BatchUnlockProgressAdapter.ViewHolder>() {
    private var doneCount: Int = 0
    fun setDoneCount(count: Int) {
        // Counts of zero or below are ignored, so this call never sets the count back to zero.
        if (count <= 0) return
        doneCount = count
        // Rebinds positions 0 to count-1: with maxCount 5 and count 3, positions 0–2 show the done
        // icon and 3–4 stay pending.
        notifyItemRangeChanged(0, count)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.Companion.create(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position < doneCount)
    }

    override fun getItemCount(): Int {
        return maxCount
    }

    class ViewHolder(private val binding: BatchUnlockProgressItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(done: Boolean) {
            val drawableId = if (done) R.drawable.batch_unlock_done else R.drawable.batch_unlock_progress
            Glide.with(binding.root)
                    .load(drawableId)
                    .into(binding.root)
        }

        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = BatchUnlockProgressItemBinding.inflate(inflater, parent, false)
                return ViewHolder(binding)
            }
        }
    }
}
