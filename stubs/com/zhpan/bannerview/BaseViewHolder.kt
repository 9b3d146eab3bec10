// Stand-in for the BannerViewPager library's BaseViewHolder (the holder of one banner page); the
// library can't be had here.
package com.zhpan.bannerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder<out T>(itemView: View) : RecyclerView.ViewHolder(itemView)
