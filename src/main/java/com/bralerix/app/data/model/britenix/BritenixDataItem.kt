package com.bralerix.app.data.model.britenix

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Lock

/**
 * One item of a britenix section as the content server sends it (a bio, quote or hashtag group):
 * its texts in britenixContent, the keyboard group it belongs to in thumb, and its tag icons.
 */
@Keep
data class BritenixDataItem(
    val title: String?,
    val key: String?,
    val type: Int,
    val thumb: BritenixThumb?,
    val lock: Lock?,
    val britenixContent: List<BritenixContent>?,
    val iconTag: ArrayList<String>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BritenixDataItem> {
            override fun createFromParcel(source: Parcel): BritenixDataItem {
                val title = source.readString()
                val key = source.readString()
                val type = source.readInt()
                val thumb = if (source.readInt() == 0) null else BritenixThumb.CREATOR.createFromParcel(source)
                val lock = if (source.readInt() == 0) null else Lock.CREATOR.createFromParcel(source)
                val contents: MutableList<BritenixContent>?
                if (source.readInt() == 0) {
                    contents = null
                } else {
                    val size = source.readInt()
                    contents = ArrayList(size)
                    repeat(size) {
                        contents.add(BritenixContent.createFromParcel(source))
                    }
                }
                val iconTag = source.createStringArrayList()
                return BritenixDataItem(title, key, type, thumb, lock, contents, iconTag)
            }

            override fun newArray(size: Int): Array<BritenixDataItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order is title, key, type, then a 0/1 flag before thumb, lock and the content list (which
     * also carries its count), and last the tag list; createFromParcel reads the same way.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(key)
        dest.writeInt(type)
        if (thumb == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            thumb.writeToParcel(dest, flags)
        }
        if (lock == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lock.writeToParcel(dest, flags)
        }
        if (britenixContent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(britenixContent.size)
            britenixContent.forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeStringList(iconTag)
    }
}
