/*
 * Shows one element group as a six-column grid of text cells. newInstance stores only each
 * option's text and the group name in the arguments, and initViews rebuilds the options from them
 * with type 0. A tap is passed to the listener set through setOnItemClickListener. The host's
 * onSelectOptions call records the picked option and rebinds the grid to mark it.
 */
package com.quaberia.diy.talletor.element.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingFragment
import com.quaberia.diy.talletor.element.OptionSelectionListener
import com.quaberia.diy.talletor.model.option.TalleTorOption
import com.synovik.inputmethod.databinding.ItemObviTorTextsResBinding
import com.synovik.inputmethod.databinding.LayoutTalleTorListBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import valtara.adapter.ItemListener

/**
 * One tab of elements as a grid; a tap hands the element on, and the picked element is marked on
 * every tab.
 */
class TalleTorElementListFragment : BindingFragment<LayoutTalleTorListBinding>(),
    OptionSelectionListener {

    companion object {
        private const val KEY_OPTIONS = "key_options"
        private const val KEY_GROUP = "key_group"
        private const val SPAN_COUNT = 6

        fun newInstance(options: ArrayList<TalleTorOption>, index: Int): TalleTorElementListFragment {
            val fragment = TalleTorElementListFragment()
            fragment.arguments = Bundle().apply {
                putStringArrayList(KEY_OPTIONS, ArrayList(options.map { it.text }))
                // With an empty list the group name is the tab index as a string. Option types
                // aren't stored, which is why initViews rebuilds every option with type 0.
                putString(KEY_GROUP, options.firstOrNull()?.group ?: index.toString())
            }
            return fragment
        }
    }

    /**
     * Held in a field rather than in the arguments, so a fragment instance the system recreates
     * has none until it is set again; without one, taps do nothing.
     */
    private var itemClickListener: ItemListener<TalleTorOption>? = null
    private var selected: TalleTorOption? = null
    private val adapter = OptionAdapter()

    fun setOnItemClickListener(listener: ItemListener<TalleTorOption>) {
        itemClickListener = listener
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        LayoutTalleTorListBinding.inflate(inflater, container, false)

    override fun initViews() {
        super.initViews()
        val group = arguments?.getString(KEY_GROUP).orEmpty()
        // Missing arguments give an empty grid and an empty group name.
        adapter.options = arguments?.getStringArrayList(KEY_OPTIONS).orEmpty()
            .map { TalleTorOption(0, group, it) }
        binding.recyclerList.layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
        binding.recyclerList.adapter = adapter
    }

    override fun onSelectOptions(option: TalleTorOption) {
        selected = option
        // Every cell is rebound, since the previous mark may be on any row.
        adapter.notifyDataSetChanged()
    }

    private class OptionHolder(val item: ItemObviTorTextsResBinding) : RecyclerView.ViewHolder(item.root)

    private inner class OptionAdapter : RecyclerView.Adapter<OptionHolder>() {
        var options: List<TalleTorOption> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            OptionHolder(ItemObviTorTextsResBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: OptionHolder, position: Int) {
            val option = options[position]
            holder.item.tvContent.text = option.text
            holder.item.root.setBackgroundResource(
                if (option == selected) R.color.diy_text_art_canvas_color else R.color.diy_text_art_sheet_color
            )
            holder.itemView.setOnClickListener { itemClickListener?.onItemSelected(option) }
        }

        override fun getItemCount() = options.size
    }
}
