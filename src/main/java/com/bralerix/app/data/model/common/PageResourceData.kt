/*
 * Wraps one optional ResourceItem so it can travel in a Parcel. It is stored as an int presence
 * flag, followed by the item's own data when the flag is 1.
 */
package com.bralerix.app.data.model.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PageResourceData(
    val item: ResourceItem?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PageResourceData> {
        override fun createFromParcel(parcel: Parcel): PageResourceData {
            return PageResourceData(
                if (parcel.readInt() == 0) null else ResourceItem.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PageResourceData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0 flag with no data after it is what createFromParcel turns back into a null item.
        if (item == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            item.writeToParcel(parcel, flags)
        }
    }
}
