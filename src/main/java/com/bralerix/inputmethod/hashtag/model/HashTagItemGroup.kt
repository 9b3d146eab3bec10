/*
 * Describes a named group of hashtags with its type, content and lock state, and parcels it for
 * transfer. A group can be built from BritenixDataItem via from, from a caller-supplied list via
 * createCustomGroup, or from an existing group with a new lock flag via copy. Nullable content and
 * lock are each preceded by a 0/1 presence flag in the parcel, and the constructor reads them back
 * in the same order writeToParcel writes them.
 */
package com.bralerix.inputmethod.hashtag.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.britenix.BritenixDataItem

@Keep
data class HashTagItemGroup(
    val key: String?,
    val title: String?,
    val type: Int,
    val hashTagContent: HashTagContent?,
    val lock: Lock?,
    var isLocked: Boolean
) : Parcelable {
    companion object {
        const val CUSTOM_GROUP_KEY = "custom"
        const val CUSTOM_GROUP_TITLE = "Custom"

        fun copy(item: HashTagItemGroup, isLocked: Boolean): HashTagItemGroup {
            // The new group reuses the source's content and lock references; only isLocked
            // differs.
            return HashTagItemGroup(item.key, item.title, item.type, item.hashTagContent, item.lock, isLocked)
        }

        fun from(item: BritenixDataItem): HashTagItemGroup {
            return HashTagItemGroup(
                key = item.key,
                title = item.title,
                type = item.type,
                hashTagContent = HashTagContent(item.britenixContent?.map { HashTagItem.from(it) }),
                lock = item.lock,
                isLocked = item.lock?.type == 0
            )
        }

        fun createCustomGroup(list: List<HashTagItem>?): HashTagItemGroup {
            return HashTagItemGroup(
                key = CUSTOM_GROUP_KEY,
                title = CUSTOM_GROUP_TITLE,
                type = 0,
                hashTagContent = HashTagContent(list),
                lock = Lock.DEFAULT,
                isLocked = true
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<HashTagItemGroup> {
            override fun createFromParcel(parcel: Parcel): HashTagItemGroup {
                return HashTagItemGroup(parcel)
            }

            override fun newArray(size: Int): Array<HashTagItemGroup?> {
                return arrayOfNulls(size)
            }
        }
    }

    private constructor(parcel: Parcel) : this(
        key = parcel.readString(),
        title = parcel.readString(),
        type = parcel.readInt(),
        hashTagContent = if (parcel.readInt() == 0) null else HashTagContent.CREATOR.createFromParcel(parcel),
        lock = if (parcel.readInt() == 0) null else Lock.CREATOR.createFromParcel(parcel),
        isLocked = parcel.readInt() != 0
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(title)
        dest.writeInt(type)
        if (hashTagContent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            hashTagContent.writeToParcel(dest, flags)
        }
        if (lock == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lock.writeToParcel(dest, flags)
        }
        // Booleans travel as 1 or 0, and any non-zero value reads back as true.
        dest.writeInt(if (isLocked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
