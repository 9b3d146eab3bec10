/*
 * Carries a list of hashtag items across an Android Parcel: the writer stores the item count and
 * then each item's own data, and CREATOR reads the count and rebuilds that many items in order.
 */
package com.bralerix.app.ui.ins.hashtag.edit

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class InsHashTagCustom(
    val items: List<InsHashTagCustomItem>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many item records to read, e.g. 3
        // followed by three items.
        parcel.writeInt(items.size)
        items.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InsHashTagCustom> {
        override fun createFromParcel(parcel: Parcel): InsHashTagCustom {
            val count = parcel.readInt()
            val list = ArrayList<InsHashTagCustomItem>(count)
            for (i in 0 until count) {
                list.add(InsHashTagCustomItem.CREATOR.createFromParcel(parcel))
            }
            return InsHashTagCustom(list)
        }

        override fun newArray(size: Int): Array<InsHashTagCustom?> {
            return arrayOfNulls(size)
        }
    }
}
