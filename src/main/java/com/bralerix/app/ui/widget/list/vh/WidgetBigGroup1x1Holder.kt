/*
 * Binds a group row with two slots, each showing a theme pack item's first widget config at large
 * size. Per slot, the resolved resource is loaded with Glide into the slot's image view, the
 * slot's element container is rebuilt through the config's inflater, and taps on the image go to
 * the listener. bind handles each slot separately, and an absent second item gets its image
 * request, element views and click handler cleared.
 */
package com.bralerix.app.ui.widget.list.vh

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.kk.widget.model.WidgetSize
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.ui.widget.list.model.WidgetGroupViewItem
import com.synovik.inputmethod.databinding.ItemWidgetBigGroup1x1Binding

import widget.inflate.WidgetStyleFactory

import valtara.adapter.ItemListener

class WidgetBigGroup1x1Holder(
    private val binding: ItemWidgetBigGroup1x1Binding,
    private val inflater: LayoutInflater
) : RecyclerView.ViewHolder(binding.root) {

    private fun bindItem1(item: ThemePackItem, onItemClickListener: ItemListener<ThemePackItem>?) {

        val context = binding.root.context
        // Only the first widget config is used. An empty or missing list leaves widget null.
        val widget = item.widgetContent?.widgetConfigs?.getOrNull(0)

        // orEmpty turns a missing widget or resource into an empty string, so Glide is still asked
        // to load into this slot.
        val contentUrl = widget?.let { WidgetStyleFactory.resolveWidgetResource(it, WidgetSize.LARGE) }.orEmpty()

        Glide.with(context).load(contentUrl).into(binding.ivContent1)

        // Holders are recycled, so the container is emptied before inflating. Otherwise element
        // views from the previous item would remain alongside the new ones.
        binding.elementContainer1.removeAllViews()
        widget?.let {
            // Runs only when createInflater returns non-null for this widget.
            WidgetStyleFactory.createInflater(it, 1)?.inflate(inflater, binding.elementContainer1, it, WidgetSize.LARGE)
        }

        binding.ivContent1.setOnClickListener { onItemClickListener?.onItemSelected(item) }

    }

    private fun bindItem2(item: ThemePackItem, onItemClickListener: ItemListener<ThemePackItem>?) {

        val context = binding.root.context
        val widget = item.widgetContent?.widgetConfigs?.getOrNull(0)

        val contentUrl = widget?.let { WidgetStyleFactory.resolveWidgetResource(it, WidgetSize.LARGE) }.orEmpty()

        Glide.with(context).load(contentUrl).into(binding.ivContent2)

        binding.elementContainer2.removeAllViews()
        widget?.let {
            WidgetStyleFactory.createInflater(it, 1)?.inflate(inflater, binding.elementContainer2, it, WidgetSize.LARGE)
        }

        binding.ivContent2.setOnClickListener { onItemClickListener?.onItemSelected(item) }

    }

    private fun clearItem2() {
        Glide.with(binding.root.context).clear(binding.ivContent2)
        binding.elementContainer2.removeAllViews()
        binding.ivContent2.setOnClickListener(null)
    }

    /**
     * The two slots bind independently. A null first slot skips that half; a missing second slot clears it.
     */
    fun bind(groupItem: WidgetGroupViewItem?, onItemClickListener: ItemListener<ThemePackItem>?) {
        val item1 = groupItem?.item1
        val item2 = groupItem?.item2

        item1?.apply { bindItem1(this, onItemClickListener) }
        // apply returns its non-null receiver, so clearItem2 runs only when item2 is null, for
        // example when groupItem itself is null.
        item2?.apply { bindItem2(this, onItemClickListener) } ?: clearItem2()
    }

    companion object {

        fun create(inflater: LayoutInflater, parent: ViewGroup): WidgetBigGroup1x1Holder {
            val binding = ItemWidgetBigGroup1x1Binding.inflate(inflater, parent, false)
            return WidgetBigGroup1x1Holder(binding, inflater)
        }
    }
}
