/*
 * Parcelable wrapper around one optional BritenixDataItem, carried with a presence flag instead of
 * a class name. Both directions rely on BritenixDataItem reading back exactly what it writes.
 */
package com.bralerix.app.data.model.britenix

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BritenixResData(
    val item: BritenixDataItem?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BritenixResData> {
            override fun createFromParcel(parcel: Parcel): BritenixResData {
                // Only a flag of 0 yields null. Otherwise the item's fields must be read at once
                // from the current position, before anything else is read.
                return BritenixResData(
                    if (parcel.readInt() == 0) null else BritenixDataItem.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }

            override fun newArray(size: Int): Array<BritenixResData?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A leading 0/1 flag marks a null item; the item follows inline without its class name, so
     * reading goes straight through BritenixDataItem.CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (item == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            item.writeToParcel(parcel, flags)
        }
    }
}
