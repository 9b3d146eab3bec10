/*
 * Wraps one non-null theme pack item with its view type as a parcelable list row. The parcel holds
 * the view type int followed directly by the item's data, with no presence flag, so
 * createFromParcel reads the int first and hands the rest to ThemePackItem.CREATOR.
 */
package com.bralerix.app.ui.widget.list.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.theme.pack.ThemePackItem

@Keep
data class WidgetViewItem(
    val viewType: Int,
    val item: ThemePackItem
) : Item , Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(viewType)
        item.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WidgetViewItem> {
        override fun createFromParcel(parcel: Parcel): WidgetViewItem {
            return WidgetViewItem(parcel.readInt(), ThemePackItem.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<WidgetViewItem?> {
            return arrayOfNulls(size)
        }
    }
}
