/*
 * Binds a single-item row at medium widget size. The item's first widget config supplies both the
 * background image, loaded with Glide, and the element views inflated into the container. A tap
 * anywhere on the row reports the item to the listener. When the row or its item is null, nothing
 * is touched and a recycled holder keeps its earlier content.
 */
package com.bralerix.app.ui.widget.list.vh

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.kk.widget.model.WidgetSize
import com.bralerix.app.ui.widget.list.model.WidgetViewItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.synovik.inputmethod.databinding.ItemWidgetRect1x2Binding

import widget.inflate.WidgetStyleFactory

import valtara.adapter.ItemListener

class WidgetRect1x2Holder(
    private val binding: ItemWidgetRect1x2Binding,
    private val inflater: LayoutInflater
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(widgetItem: WidgetViewItem?, onItemClickListener: ItemListener<ThemePackItem>?) {
        val item = widgetItem?.item

        item?.apply {
            val context = binding.root.context
            val widget = this.widgetContent?.widgetConfigs?.getOrNull(0)
            val contentUrl = widget?.let { WidgetStyleFactory.resolveWidgetResource(it, WidgetSize.MEDIUM) }.orEmpty()

            Glide.with(context).load(contentUrl).into(binding.ivContent)

            // Emptied first so that element views from a previously bound item don't accumulate.
            binding.elementContainer.removeAllViews()
            widget?.let {
                WidgetStyleFactory.createInflater(it, 1)?.inflate(inflater, binding.elementContainer, it, WidgetSize.MEDIUM)
            }

            // Inside apply, this is the ThemePackItem, so the listener receives the item and not
            // the wrapper.
            binding.root.setOnClickListener { onItemClickListener?.onItemSelected(this) }
        }
    }

    companion object {

        fun create(inflater: LayoutInflater, parent: ViewGroup): WidgetRect1x2Holder {
            val binding = ItemWidgetRect1x2Binding.inflate(inflater, parent, false)
            return WidgetRect1x2Holder(binding, inflater)
        }
    }
}
