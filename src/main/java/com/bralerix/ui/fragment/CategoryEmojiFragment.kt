/*
 * Fills a six-column grid with the entries of a string-array resource, one TextView each. The
 * array is read once per view creation, and the anonymous adapter indexes it directly.
 */
package com.bralerix.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.LayoutCategoryRecyclerViewBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/** The store's emoji tab: the keyboard's smileys and people emoji, in a grid. */
class CategoryEmojiFragment : Fragment() {

    /**
     * Each call builds a new adapter over a freshly read array, so nothing is kept between views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LayoutCategoryRecyclerViewBinding.inflate(inflater, container, false)
        val emoji = resources.getStringArray(R.array.story_emoji_eight_smiley_people)
        binding.recyclerView.layoutManager = GridLayoutManager(context, COLUMNS)
        binding.recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Cells are built in code: centred 28sp text as wide as their column, so each emoji
            // sits in the middle of its sixth of the row.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                TextView(parent.context).apply {
                    gravity = Gravity.CENTER
                    textSize = 28f
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            ) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = emoji[position]
            }

            // An array of 13 entries fills two full rows and puts one cell in a third.
            override fun getItemCount() = emoji.size
        }
        return binding.root
    }

    companion object {
        private const val COLUMNS = 6

        @JvmStatic
        fun newInstance() = CategoryEmojiFragment()
    }
}
