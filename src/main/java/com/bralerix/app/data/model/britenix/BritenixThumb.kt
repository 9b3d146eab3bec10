/*
 * A read-only record of four nullable strings for a thumbnail entry, which implements Parcelable
 * so Android can pass it between components. writeToParcel and Creator.createFromParcel must
 * handle the fields in the same order, because the parcel stores the strings in sequence with no
 * names.
 */
package com.bralerix.app.data.model.britenix

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BritenixThumb(
    val keyboardTab: String?,
    val keyboardTitle: String?,
    val key: String?,
    val feedDisplayContent: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(keyboardTab)
        parcel.writeString(keyboardTitle)
        parcel.writeString(key)
        parcel.writeString(feedDisplayContent)
    }

    class Creator : Parcelable.Creator<BritenixThumb> {
        /**
         * The strings are read back in the order writeToParcel wrote them, and a null written
         * there comes back as null, so no field is forced to be non-null.
         */
        override fun createFromParcel(parcel: Parcel): BritenixThumb {
            return BritenixThumb(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BritenixThumb?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BritenixThumb> = Creator()
    }
}
