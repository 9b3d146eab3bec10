/*
 * Draws a fixed row of maxCount progress marks. The first doneCount marks show the done image and
 * the rest show the progress image. setDoneCount is the only way to change the count, and it
 * redraws just the rows below the new count.
 */
package com.bralerix.app.detail.icon.diy.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.synovik.inputmethod.databinding.DiyIconUnlockProgressItemBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class DiyIconUnlockProgressAdapter(private val maxCount: Int) :
    RecyclerView.Adapter<DiyIconUnlockProgressAdapter.ViewHolder>() {

    private var doneCount = 0


    fun setDoneCount(count: Int) {
        // Zero or negative counts are ignored, so doneCount keeps its previous value; with
        // maxCount 5, setDoneCount(3) redraws rows 0 to 2 as done.
        if (count <= 0) return
        doneCount = count
        notifyItemRangeChanged(0, count)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position < doneCount)
    }

    override fun getItemCount() = maxCount


    class ViewHolder(private val binding: DiyIconUnlockProgressItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(done: Boolean) {
            // Glide loads the drawable straight into the root view, which serves as the image
            // itself.
            Glide.with(binding.root)
                .load(if (done) R.drawable.batch_unlock_done else R.drawable.batch_unlock_progress)
                .into(binding.root)
        }

        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                val binding = DiyIconUnlockProgressItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return ViewHolder(binding)
            }
        }
    }
}
