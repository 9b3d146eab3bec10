/*
 * Shows a list of DIY theme slots as RecyclerView rows: keys, fonts, effects, sounds and
 * background. Each row shows either a preview of the chosen resource or an empty "add" placeholder
 * with a title. setData replaces the whole list and rebinds every row. onBindViewHolder passes
 * each item and its position to DiyStayViewHolder.bind, which first hides every child view and
 * then shows only the views that match the item's type and state. Clicks on a row go out through
 * itemClick as the row's bound position.
 */
package com.quaberia.diy.theme.create.optimize

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quaberia.diy.theme.create.model.DiyStayItem
import com.quaberia.diy.theme.res.model.getLocalSoundDrawable
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ItemDiyStayBinding

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

import app.util.bindClick

class DiyThemeStayAdapter(
    val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created once from the adapter's context and reused for every view holder inflated in
     * onCreateViewHolder.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private val items: ArrayList<DiyStayItem> = ArrayList()
    /**
     * Receives the position that was bound to the clicked row; while it is null, clicks on rows do
     * nothing.
     */
    var itemClick: ((Int) -> Unit)? = null

    private fun createDiyViewHolder(inflater: LayoutInflater, parent: ViewGroup): DiyStayViewHolder {
        val binding = ItemDiyStayBinding.inflate(inflater, parent, false)
        return DiyStayViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Scans from the start and returns the index of the first item whose isNeedAdd() is true, or
     * -1 when none is or the list is empty. For example, [filled, needs-add, needs-add] gives 1.
     */
    fun getAddPos(): Int {
        for ((index, item) in items.withIndex()) {
            if (item.isNeedAdd()) {
                return index
            }
        }
        return -1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is DiyStayViewHolder) {
            holder.bind(item, position)
            // The position is captured when the row is bound. setData rebinds every row through
            // notifyDataSetChanged, so the captured positions stay in line with the list.
            holder.itemView.bindClick {
                itemClick?.invoke(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createDiyViewHolder(inflater, parent)
    }

    /**
     * Copies the caller's elements into the adapter's own list, so later changes to the caller's
     * list have no effect until setData is called again.
     */
    fun setData(list: List<DiyStayItem>) {
        items.clear()
        items.addAll(list)
        this.notifyDataSetChanged()
    }

    inner class DiyStayViewHolder(
        private val binding: ItemDiyStayBinding,
        private var itemClick: ((Int) -> Unit)? = null
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Holders are recycled, so every view is hidden before binding. Without this, views shown
         * for a previous item of another type would stay visible.
         */
        private fun hideAllChildView() {
            binding.tvTitle.hide()
            binding.cardContent.hide()
            binding.ivBg.hide()
            binding.ivIcon.hide()
            binding.tvFont.hide()
            binding.ivDefault.hide()
            binding.ivFinish.hide()
        }

        fun bind(item: DiyStayItem, position: Int) {
            val context = itemView.context
            hideAllChildView()
            // Type codes: 1 is keys, 2 is fonts, 3 is effects and 4 is sounds. Any other value,
            // including 0, is shown as a background slot.
            when (item.type) {
                1 -> bindButtonView(context, item)
                2 -> bindFontView(context, item)
                3 -> bindEffectView(context, item)
                4 -> bindSoundView(context, item)
                else -> bindBackgroundView(context, item)
            }

            // The root listener follows whether the empty placeholder ended up visible. A filled
            // slot clears any listener this method set on an earlier bind of the same holder.
            if (binding.ivDefault.visibility == View.VISIBLE) {
                binding.root.setOnClickListener {
                    itemClick?.invoke(position)
                }
            } else {
                binding.root.setOnClickListener(null)
            }
        }

        /**
         * Order of precedence: a non-empty imgUrl is loaded by Glide first, then a positive
         * localImageRes is shown, and otherwise the empty placeholder appears.
         */
        private fun bindButtonView(context: Context, item: DiyStayItem) {
            binding.tvTitle.text = context.getString(R.string.diy_kb_tab_keys)
            if (item.imgUrl.isNotEmpty()) {
                binding.cardContent.show()
                binding.ivFinish.show()
                binding.ivIcon.show()
                Glide.with(context).load(item.imgUrl)
                    .placeholder(R.color.diy_item_res_place_holder)
                    .error(R.color.diy_item_res_place_holder)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide go on and show the error colour in the
                            // view.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning true tells Glide the resource has been handled, so the
                            // drawable is set here by hand.
                            binding.ivIcon.setImageDrawable(resource)
                            return true
                        }
                    }).into(binding.ivIcon)
            } else {
                if (item.localImageRes > 0) {
                    binding.cardContent.show()
                    binding.ivFinish.show()
                    binding.ivIcon.show()
                    binding.ivIcon.setImageResource(item.localImageRes)
                } else {
                    binding.tvTitle.show()
                    binding.ivDefault.show()
                }
            }
        }

        /**
         * A non-empty imgUrl wins over localImageUri. The empty placeholder appears only when both
         * are missing.
         */
        private fun bindBackgroundView(context: Context, item: DiyStayItem) {
            binding.tvTitle.text = context.getString(R.string.diy_unlock_item_background)
            if (item.imgUrl.isEmpty()) {
                if (item.localImageUri != null) {
                    binding.cardContent.show()
                    binding.ivFinish.show()
                    binding.ivBg.show()
                    // Memory and disk caching are both turned off for the local URI, so the image
                    // is decoded fresh from its source on every bind.
                    Glide.with(context)
                        .load(item.localImageUri)
                        .skipMemoryCache(true) // 不使用内存缓存
                        .diskCacheStrategy(DiskCacheStrategy.NONE) // 不使用磁盘缓存
                        .placeholder(R.color.diy_item_res_place_holder)
                        .error(R.color.diy_item_res_place_holder)
                        .into(binding.ivBg)
                } else {
                    binding.ivDefault.show()
                    binding.tvTitle.show()
                }
            } else {
                binding.cardContent.show()
                binding.ivFinish.show()
                binding.ivBg.show()
                Glide.with(context).load(item.imgUrl)
                    .placeholder(R.color.diy_item_res_place_holder)
                    .error(R.color.diy_item_res_place_holder)
                    .into(binding.ivBg)
            }
        }

        private fun bindFontView(context: Context, item: DiyStayItem) {
            binding.tvTitle.text = context.getString(R.string.diy_kb_tab_fonts)
            // The font slot chooses between placeholder and preview through isNeedAdd() alone, not
            // through fontInfo.
            if (item.isNeedAdd()) {
                binding.tvTitle.show()
                binding.ivDefault.show()
            } else {
                binding.cardContent.show()
                binding.ivFinish.show()
                setFontTypefaceView(context, item)
            }
        }

        private fun bindEffectView(context: Context, item: DiyStayItem) {
            binding.tvTitle.text = context.getString(R.string.diy_kb_tab_effects)
            if (item.isNeedAdd()) {
                binding.ivDefault.show()
                binding.tvTitle.show()
            } else {
                binding.cardContent.show()
                binding.ivFinish.show()
                binding.ivIcon.show()
                // imgUrl is loaded after being parsed into a Uri, not as a plain string as in the
                // other slots.
                Glide.with(context)
                    .load(Uri.parse(item.imgUrl))
                    .placeholder(R.color.diy_item_res_place_holder)
                    .error(R.color.diy_item_res_place_holder)
                    .into(binding.ivIcon)
            }
        }

        private fun bindSoundView(context: Context, item: DiyStayItem) {
            binding.tvTitle.text = context.getString(R.string.diy_kb_tab_sounds)
            // A missing sound, or a sound of type 1, is treated as an empty slot. Type 5 loads its
            // preview through Glide, and every other type uses the drawable from
            // getLocalSoundDrawable.
            if (item.sound != null && item.sound?.type != 1) {
                binding.ivFinish.show()
                binding.cardContent.show()
                binding.ivIcon.show()
                if (item.sound?.type == 5) {
                    Glide.with(context).load(item.sound?.preview)
                        .placeholder(R.color.diy_item_res_place_holder)
                        .error(R.color.diy_item_res_place_holder)
                        .into(binding.ivIcon)
                } else {
                    val drawable = item.sound?.getLocalSoundDrawable(context)
                    binding.ivIcon.setImageDrawable(drawable)
                }
            } else {
                binding.ivDefault.show()
                binding.tvTitle.show()
            }
        }

        private fun setFontTypefaceView(context: Context, item: DiyStayItem) {
            binding.tvFont.show()
            // The typeface is set only when it is not null. When fontInfo is missing or
            // getTypeface returns null, tvFont keeps the typeface it had from an earlier bind of
            // this recycled holder.
            val typeface = if (item.fontInfo !=null ) {
                item.fontInfo?.getTypeface(context)
            } else {
                null
            }
            if (typeface != null) {
                binding.tvFont.typeface = typeface
            }
        }


    }
}
