/*
 * Wraps a single ThemePackItem and parcels it purely by delegating to the item's own writeToParcel
 * and CREATOR, with no header of its own, so its parcel bytes are exactly the item's.
 */
package com.bralerix.app.data.model.theme.pack

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ThemePackDetail(
    val item: ThemePackItem,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        item.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<ThemePackDetail> {
        override fun createFromParcel(parcel: Parcel): ThemePackDetail {
            return ThemePackDetail(
                item = ThemePackItem.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<ThemePackDetail?> {
            return arrayOfNulls(size)
        }
    }
}
