/*
 * Drives a banner pager of DiyIconItem pages, each drawn by IconBannerViewHolder, in which at most
 * one page is meant to carry the isSelect flag. updateAppInfo and updateZalleRio write into
 * whichever page holds that flag and redraw only that page, so setSelect must run first.
 * getNextLockPos and getLockItem look for pages whose icon is still locked, giving the selected
 * page priority.
 */
package com.bralerix.app.detail.icon.diy.adapter

import android.view.View
import android.view.ViewGroup
import com.bralerix.app.data.model.icon.AppInfo
import com.bralerix.app.detail.icon.diy.data.DiyIconItem
import com.bralerix.zallerio.model.ZalleRioResouce
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class DiyIconBannerAdapter : BaseBannerAdapter<DiyIconItem>() {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_banner_diy_icon
    }

    override fun createViewHolder(
        parent: ViewGroup,
        itemView: View,
        viewType: Int
    ): BaseViewHolder<DiyIconItem?> {
        return IconBannerViewHolder(itemView)
    }

    override fun bindData(
        holder: BaseViewHolder<DiyIconItem?>,
        data: DiyIconItem?,
        position: Int,
        pageSize: Int
    ) {
        // Null pages are skipped, so their views keep whatever they showed before.
        if (data == null) return
        if (holder is IconBannerViewHolder) {
            holder.bind(data)
        }
    }

    /**
     * Does nothing when no page is selected; otherwise it also sets the icon's target to the
     * chosen app's package name.
     */
    fun updateAppInfo(appInfo: AppInfo) {
        val index = mList.indexOfFirst { it.isSelect }
        if (index > -1) {
            val item = mList[index].icon
            item.appInfo = appInfo
            item.target = appInfo.activityInfo.applicationInfo.packageName
            notifyItemChanged(index)
        }
    }

    fun updateZalleRio(zalleRio: ZalleRioResouce?) {
        val index = mList.indexOfFirst { it.isSelect }
        if (index > -1) {
            mList[index].zalleRio = zalleRio
            notifyItemChanged(index)
        }
    }

    /**
     * Only flips flags without notifying, and a position outside the list leaves no page selected.
     */
    fun setSelect(position: Int) {
        mList.forEachIndexed { index, diyIconItem ->
            diyIconItem.isSelect = position == index
        }
    }

    /**
     * Scans from the selected page to the end, then wraps to the start: with 5 pages, selection 2
     * and locks at 0 and 4 the result is 4; with only 0 locked it is 0; -1 when all are unlocked.
     */
    fun getNextLockPos(): Int {
        val selectIndex = mList.indexOfFirst { it.isSelect }
        if (selectIndex >= 0) {
            for (index in selectIndex until mList.size) {
                val item = mList[index]
                if (!item.icon.unlocked) return index
            }
        }
        mList.forEachIndexed { index, diyIconItem ->
            if (!diyIconItem.icon.unlocked) {
                return index
            }
        }
        return -1
    }

    fun getLockItem(): DiyIconItem? {
        // Unlike getNextLockPos, this falls back to the first locked page overall, not the next
        // one after the selection.
        return mList.firstOrNull { it.isSelect && !it.icon.unlocked } ?: mList.firstOrNull {
            !it.icon.unlocked
        }
    }

    fun getItem(position: Int): DiyIconItem? {
        return mList.getOrNull(position)
    }

    fun getSelectItem(): DiyIconItem? {
        return mList.firstOrNull { it.isSelect }
    }

}
