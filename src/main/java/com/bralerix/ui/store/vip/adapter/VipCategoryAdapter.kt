/*
 * Shows a list of VipNav and VipThumb items. Any item that isn't a VipThumb takes the nav layout.
 * setDatas keeps the caller's list itself, not a copy, and rebinds all rows. A nav row's unlock
 * text opens the subscription screen; a thumb opens its theme's detail by key and package. Both
 * use SOURCE.
 */
package com.bralerix.ui.store.vip.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.ui.ThemeContentActivity
import com.bralerix.ui.store.vip.model.VipNav
import com.bralerix.ui.store.vip.model.VipThumb
import com.bumptech.glide.Glide
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * The VIP theme list: the header (view type 0, with the offer to unlock them all) and the themes
 * (view type 1), two to a row; a theme opens its detail.
 */
class VipCategoryAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until setDatas, which means no rows.
     */
    private var datas: MutableList<Any>? = null

    /**
     * The same list the adapter reads, so changes made through it show only once the adapter is
     * notified.
     */
    fun getDatas(): MutableList<Any>? = datas

    fun setDatas(list: MutableList<Any>) {
        datas = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = datas?.size ?: 0

    /**
     * Any object that isn't a VipThumb, not only a VipNav, gets the nav type.
     */
    override fun getItemViewType(position: Int): Int = if (datas?.get(position) is VipThumb) TYPE_THUMB else TYPE_NAV

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates with the adapter's own context, not the parent's.
        val layout = if (viewType == TYPE_THUMB) R.layout.item_vip_category_thumb else R.layout.item_vip_category_nav
        return object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // An item of another class gets the nav layout but is left unbound.
        when (val item = datas?.get(position)) {
            is VipNav -> {
                view.findViewById<TextView>(R.id.tv_vip_nav_title).text = item.title
                view.findViewById<TextView>(R.id.tv_vip_nav_unlock).apply {
                    text = item.unlockAll
                    setOnClickListener { context.startActivity(SubscribeActivity.createIntent(context, SOURCE)) }
                }
            }
            is VipThumb -> {
                Glide.with(view).load(item.image).placeholder(R.color.item_default_background)
                    .into(view.findViewById<ImageView>(R.id.iv_vip_thumb))
                view.findViewById<TextView>(R.id.tv_vip_thumb_name).text = item.name
                view.findViewById<TextView>(R.id.tv_vip_thumb_action).text = item.action
                // Set on every bind, so a recycled cell never keeps another theme's liked mark.
                view.findViewById<View>(R.id.iv_vip_thumb_liked).visibility = if (item.isLiked) View.VISIBLE else View.GONE
                view.setOnClickListener {
                    context.startActivity(
                        ThemeContentActivity.createPackageIntent(context, SOURCE, true, item.key, item.packageName, true)
                    )
                }
            }
        }
    }

    private companion object {
        const val TYPE_NAV = 0
        const val TYPE_THUMB = 1
        const val SOURCE = "store_vip"
    }
}
