/*
 * Binds a preview action row in one of two modes, chosen on each bind by
 * DetailStyleChecker.isStyleThree(). In that style, the button shows a fixed title passed through
 * ZalleRio with the action's resource, and tapping the row reports that text to the callback as a
 * letter. Otherwise, the button label follows the action's status, and tapping either the row or
 * the button reports that status. The callback is fixed when create() builds the holder.
 */
package com.bralerix.zallerio.preview

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import detail.DetailStyleChecker
import ug.ActionStatus
import com.bralerix.modularization.ZalleRio
import zallerio.preview.ZalleRioPreviewAction
import zallerio.preview.ZalleRioPreviewCallback
import zallerio.preview.ZalleRioPreviewLetter
import com.synovik.inputmethod.databinding.ItemZalleRioActionBinding

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

internal class ZalleRioActionViewHolder(
    private val binding: ItemZalleRioActionBinding,
    private val onItemClickListener: ZalleRioPreviewCallback?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(action: ZalleRioPreviewAction?) {
        val context = binding.root.context

        if (DetailStyleChecker.isStyleThree()) {
            val btnAction = binding.btnAction
            // The text starts as the plain title and is replaced only when a resource exists, so a
            // null action or null resource shows the untransformed title.
            var zalleRioText = context.getText(R.string.diy_page_cool_font_title).toString()
            val resource = action?.resource
            if (resource != null) {
                zalleRioText = ZalleRio.getInstance().getZalleRioString(zalleRioText, resource)
            }
            btnAction.text = zalleRioText
            btnAction.setTextColor(context.resources.getColor(R.color.text_first_level_color))
            binding.root.setOnClickListener {
                // The position is always reported as 0 here, whatever the row's real place in the
                // list.
                onItemClickListener?.onLetterClicked(
                    ZalleRioPreviewLetter(zalleRioText),
                    0
                )
            }
        } else {
            // A null action is treated as ADD, so it shows the download label.
            val status = action?.status ?: ActionStatus.ADD
            // Any status other than LOCKED, ADD or DOWNLOADING falls through to the apply label.
            val text = when (status) {
                ActionStatus.LOCKED -> context.getText(R.string.unlock)
                ActionStatus.ADD -> context.getText(R.string.download)
                ActionStatus.DOWNLOADING -> context.getText(R.string.downloading_text)
                else -> context.getText(R.string.action_apply_title)
            }
            binding.btnAction.text = text
            // The status is captured at bind time, so taps keep reporting it until the row is
            // bound again, as happens after the adapter's onZalleRioStatusChanged.
            binding.root.setOnClickListener { onItemClickListener?.onStatusChanged(status) }
            binding.btnAction.setOnClickListener { onItemClickListener?.onStatusChanged(status) }
        }
    }

    companion object {

        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            onItemClickListener: ZalleRioPreviewCallback?
        ): ZalleRioActionViewHolder {
            // Passing false lets RecyclerView attach the view itself while still using the
            // parent's layout params.
            val binding = ItemZalleRioActionBinding.inflate(inflater, parent, false)
            return ZalleRioActionViewHolder(binding, onItemClickListener)
        }
    }

}
