/*
 * Draws one widget card and sends its taps to the slot listener. bind reads the item's widget and
 * its size, using MEDIUM when the listener is absent or gives none. It then sets the card ratio,
 * loads the background with Glide, picks which button shows and rebuilds the widget's element
 * views. Taps go to bindWidget while the widget is locked and to updateWidget once it is unlocked.
 * The item's loading flag swaps both buttons for a progress bar.
 */
package com.bralerix.app.detail.widget.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.bralerix.app.data.model.widget.WidgetItem
import com.bralerix.widget.ViewVisibilityUtils.hide
import com.bralerix.widget.ViewVisibilityUtils.show
import com.synovik.inputmethod.databinding.ItemWidgetContentBinding

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

import widget.adapter.WidgetSlotListener
import widget.inflate.WidgetStyleFactory

class WidgetItemViewHolder(
    private val binding: ItemWidgetContentBinding,
    private val stateListener: WidgetSlotListener?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * A whole-card tap routes the same way as the buttons: unlocked widgets go to updateWidget and
     * locked ones to bindWidget.
     */
    private fun onClick(widget: Widget, position: Int) {
        if (widget.unlocked) {
            stateListener?.updateWidget(position, widget)
        } else {
            stateListener?.bindWidget(position, widget)
        }
    }

    private fun setupBg(widget: Widget, widgetSize: WidgetSize) {
        val bgSource = WidgetStyleFactory.resolveWidgetResource(widget, widgetSize)
        Glide.with(itemView.context)
            .load(bgSource)
            .placeholder(R.color.placeholder_color)
            .into(binding.bgIV)
    }

    private fun setupCta(widget: Widget, item: WidgetItem) {
        val isUnlocked = widget.unlocked
        // While loading, neither button shows. Otherwise exactly one shows: unlock for a locked
        // widget, install for an unlocked one.
        if (item.loading) {
            hide(binding.btnUnlock)
            hide(binding.btnInstall)
            show(binding.loadingBar)
        } else {
            hide(binding.loadingBar)
            binding.btnUnlock.isVisible = !isUnlocked
            binding.btnInstall.isVisible = isUnlocked
        }
    }

    private fun setupElement(widget: Widget, widgetSize: WidgetSize) {
        // Clearing first is needed because holders are recycled; without it, views from the
        // previously bound widget would stay next to the new ones. If the factory returns no
        // inflater, the container stays empty.
        binding.elementContainer.removeAllViews()
        val inflater = LayoutInflater.from(binding.elementContainer.context)
        WidgetStyleFactory.createInflater(widget)?.inflate(
            inflater,
            binding.elementContainer,
            widget,
            widgetSize
        )
    }

    fun bind(item: WidgetItem?, position: Int) {
        // A null item or a missing widget returns early, so the views and click listeners from the
        // previous bind stay in place.
        if (item == null) return

        val widget = item.widget ?: return
        val widgetSize = stateListener?.getWidgetSize(position) ?: WidgetSize.MEDIUM
        setupLayout(widgetSize)
        setupBg(widget, widgetSize)
        setupCta(widget, item)
        setupElement(widget, widgetSize)
        itemView.setOnClickListener { onClick(widget, position) }
        binding.btnUnlock.setOnClickListener { stateListener?.bindWidget(position, widget) }
        binding.btnInstall.setOnClickListener { stateListener?.updateWidget(position, widget) }
    }

    private fun setupLayout(widgetSize: WidgetSize) {
        // MEDIUM gives a ratio of 2.0 and every other size gives 1.0.
        val ratio = if (widgetSize == WidgetSize.MEDIUM) {
            2.0f
        } else {
            1.0f
        }
        binding.cardView.setRatio(ratio)
    }

    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            stateListener: WidgetSlotListener?
        ): WidgetItemViewHolder {
            val binding = ItemWidgetContentBinding.inflate(inflater, parent, false)
            return WidgetItemViewHolder(binding, stateListener)
        }
    }
}
