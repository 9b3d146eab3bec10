package com.quaberia.diy.theme.res.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Lock

@Keep
data class DiyResourceItem(
    val title: String?,
    val type: Int,
    val thumbUrl: String?,
    val key: String?,
    val diyContent: DiyItemContent?,
    val authorId: Int,
    val lock: Lock?,
) :
    Parcelable {
    /**
     * Arguments are read in the numbered order of writeToParcel. Each nullable field is preceded
     * by an int flag where 0 means null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        // 5.diyContent
        if (parcel.readInt() == 0) null else DiyItemContent.CREATOR.createFromParcel(parcel),
        // 6.authorId
        parcel.readInt(),
        // 7.lock
        if (parcel.readInt() != 0) Lock.CREATOR.createFromParcel(parcel) else null,
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 1.title
        parcel.writeString(title)
        // 2.type
        parcel.writeInt(type)
        // 3.thumbUrl
        parcel.writeString(thumbUrl)
        // 4.key
        parcel.writeString(key)
        // 5.diyContent
        if (diyContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Written inline without a class name, so reading calls DiyItemContent.CREATOR
            // directly.
            diyContent.writeToParcel(parcel, flags)
        }
        // 6.authorId
        parcel.writeInt(authorId)
        // 7.lock
        if (lock == null) {
            // Checked as != 0 when reading, which means the same as the == 0 check used for
            // diyContent.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lock.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiyResourceItem> {
        override fun createFromParcel(parcel: Parcel): DiyResourceItem {
            val item = DiyResourceItem(parcel)
            return item
        }

        override fun newArray(size: Int): Array<DiyResourceItem?> {
            return arrayOfNulls(size)
        }
    }
}
