/*
 * Holds one list row that pairs up to two theme pack items under a single view type, and carries
 * it across Parcel. writeToParcel writes the view type, then for each slot a presence flag
 * followed by the item's own parcel data. CREATOR reads back in exactly that order, so the two
 * methods must change together.
 */
package com.bralerix.app.ui.widget.list.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.theme.pack.ThemePackItem

@Keep
data class WidgetGroupViewItem(
    val viewType: Int,
    var item1: ThemePackItem? = null,
    var item2: ThemePackItem? = null,
) : Item, Parcelable {

    /**
     * True only when both slots are filled. A group holding just item1 returns false.
     */
    val hasItemsVerify:Boolean get() {
        return item1 != null && item2 != null
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(viewType)
        if (item1 == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            item1!!.writeToParcel(parcel, flags)
        }
        if (item2 == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            item2!!.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WidgetGroupViewItem> {
        override fun createFromParcel(parcel: Parcel): WidgetGroupViewItem {
            // Each optional item is preceded by a presence flag (0 = absent)
            return WidgetGroupViewItem(
                parcel.readInt(),
                if (parcel.readInt()==0) null else ThemePackItem.CREATOR.createFromParcel(parcel),
                if (parcel.readInt()==0) null else ThemePackItem.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<WidgetGroupViewItem?> {
            return arrayOfNulls(size)
        }
    }
}
