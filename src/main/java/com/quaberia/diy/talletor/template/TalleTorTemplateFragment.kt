/*
 * Shows the template list as a two-column grid and marks one template by its key. The mark follows
 * two shared view model streams, talleTorInfo's template key and invokeTemplate's key, whichever
 * emitted last. The list is loaded from ObviTorRepository once the observers are set. A tap hands
 * the template to TalleTorSharedViewModel.selectTemplate.
 */
package com.quaberia.diy.talletor.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.obvitor.ObviTorRepository
import base.BindingFragment
import com.quaberia.diy.talletor.create.TalleTorSharedViewModel
import com.quaberia.diy.talletor.model.template.TalleTorTemplateItem
import com.synovik.inputmethod.databinding.ItemObviTorTextsResBinding
import com.synovik.inputmethod.databinding.LayoutTalleTorListBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.launch

/**
 * The templates (the blank grid first, then the content server's): a tap asks the page to draw
 * it, and the template in use is marked.
 */
class TalleTorTemplateFragment : BindingFragment<LayoutTalleTorListBinding>() {

    companion object {
        private const val SPAN_COUNT = 2

        fun newInstance(): TalleTorTemplateFragment {
            val fragment = TalleTorTemplateFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * Scoped to the activity, so this fragment and the drawing page share the same view model
     * instance.
     */
    private val sharedViewModel: TalleTorSharedViewModel by activityViewModels()
    private val adapter = TemplateAdapter()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        LayoutTalleTorListBinding.inflate(inflater, container, false)

    override fun initViews() {
        super.initViews()
        binding.recyclerList.layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
        binding.recyclerList.adapter = adapter
    }

    override fun initObservers() {
        super.initObservers()
        sharedViewModel.talleTorInfo.observe(viewLifecycleOwner) { adapter.select(it.templateKey) }
        sharedViewModel.invokeTemplate.observe(viewLifecycleOwner) { adapter.select(it.key) }
        // Launched in the view's lifecycle scope, so a load still running when the view is
        // destroyed is cancelled and never touches the old adapter.
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.templates = ObviTorRepository.getTemplateList()
            adapter.notifyDataSetChanged()
        }
    }

    private class TemplateHolder(val item: ItemObviTorTextsResBinding) : RecyclerView.ViewHolder(item.root)

    private inner class TemplateAdapter : RecyclerView.Adapter<TemplateHolder>() {
        var templates: List<TalleTorTemplateItem> = emptyList()
        /**
         * Replaced by each select call; a key that no template in the list has marks nothing.
         */
        private var selectedKey = ""

        fun select(key: String) {
            selectedKey = key
            // The old and the new marked rows can be anywhere, so the whole list is rebound.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateHolder {
            val item = ItemObviTorTextsResBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Template text spans several rows, so the cell's height is set to wrap its text.
            item.tvContent.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            return TemplateHolder(item)
        }

        override fun onBindViewHolder(holder: TemplateHolder, position: Int) {
            val template = templates[position]
            holder.item.tvContent.text = template.content
            holder.item.root.setBackgroundResource(
                if (template.key == selectedKey) R.color.diy_text_art_canvas_color else R.color.diy_text_art_sheet_color
            )
            // The mark isn't changed here; only the observers in initObservers move it.
            holder.itemView.setOnClickListener { sharedViewModel.selectTemplate(template) }
        }

        override fun getItemCount() = templates.size
    }
}
