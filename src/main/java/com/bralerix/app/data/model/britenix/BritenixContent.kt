package com.bralerix.app.data.model.britenix

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * One text entry (a bio, quote or hashtag line) and the key it is unlocked and tracked by.
 */
@Keep
data class BritenixContent(
    val content: String?,
    val key: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(key)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BritenixContent> {
        override fun createFromParcel(parcel: Parcel): BritenixContent {
            return BritenixContent(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<BritenixContent?> = arrayOfNulls(size)
    }
}
