package com.bralerix.handwriting.create.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.handwriting.model.CharacterItem
import com.bralerix.handwriting.model.path.DrawPath
import com.bralerix.handwriting.view.FontView
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * The row of characters of the creation page: each shows its drawn strokes, or its text while it
 * is not drawn; one is selected at a time.
 */
class CharacterListAdapter(private val context: Context) :
    RecyclerView.Adapter<CharacterListAdapter.ViewHolder>() {

    class ViewHolder(val fontView: FontView) : RecyclerView.ViewHolder(fontView)

    private val items = ArrayList<CharacterItem>()
    private var onItemClick: ((CharacterItem) -> Unit)? = null
    private var onMoveNext: ((CharacterItem) -> Unit)? = null

    val currentSelectItem: CharacterItem?
        get() = items.firstOrNull { it.hasSelect }

    val completeSize: Int
        get() = items.count { it.hasComplete }

    fun setOnItemClick(click: (CharacterItem) -> Unit) {
        onItemClick = click
    }

    fun setOnMoveNextCallBack(callback: (CharacterItem) -> Unit) {
        onMoveNext = callback
    }

    fun setCharacters(list: List<CharacterItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun hasAllComplete(): Boolean = items.isNotEmpty() && items.all { it.hasComplete }

    fun selectedForPosition(item: CharacterItem) {
        items.forEachIndexed { index, it ->
            val select = it === item
            if (it.hasSelect != select) {
                it.hasSelect = select
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Selects the first character after the current one that is not drawn yet (going round to the
     * start) and hands it on; [position] gets its index, or -1 when every character is drawn.
     */
    fun startSelectNextPosition(position: (Int) -> Unit) {
        val current = items.indexOfFirst { it.hasSelect }
        val next = (1..items.size).map { (current + it) % items.size }
            .firstOrNull { !items[it].hasComplete } ?: -1
        if (next != -1) {
            val item = items[next]
            selectedForPosition(item)
            onMoveNext?.invoke(item)
        }
        position(next)
    }

    /** The character [key] now has the strokes [paths]; with none it counts as not drawn. */
    fun updatePathForPosition(key: String, paths: List<DrawPath>?) {
        val index = items.indexOfFirst { it.charText == key }
        if (index == -1) return
        val item = items[index]
        item.paths.clear()
        paths?.let { item.paths.addAll(it) }
        item.hasComplete = item.paths.isNotEmpty()
        notifyItemChanged(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val size = context.resources.getDimensionPixelSize(R.dimen.font_create_character_item_size)
        val view = FontView(context).apply { layoutParams = RecyclerView.LayoutParams(size, size) }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.fontView.apply {
            if (item.isPathNotEmpty) setPathList(item.paths) else setFontText(item.charText)
            val color = when {
                item.hasSelect -> R.color.font_create_character_selected_color
                item.hasComplete -> R.color.font_create_character_complete_color
                else -> R.color.font_create_character_color
            }
            setBackgroundColor(ContextCompat.getColor(context, color))
            setOnClickListener { onItemClick?.invoke(item) }
        }
    }

    override fun getItemCount(): Int = items.size
}
