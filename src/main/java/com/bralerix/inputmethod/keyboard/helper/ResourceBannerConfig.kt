/*
 * Holds banner settings: a list of type codes and a list of hour intervals. Either list can be
 * null, and each can move through a Parcel. Each list is written as a flag, then its size, then
 * its items, and the reader consumes the same sequence. Time intervals are written by
 * ResourceTimeInterval's own writeToParcel and read back by its CREATOR, so that nested layout has
 * to match too.
 */
package com.bralerix.inputmethod.keyboard.helper

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResourceBannerConfig(
    @field:SerializedName("type")
    val typeList: MutableList<Int>?,
    val timeList: MutableList<ResourceTimeInterval>?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResourceBannerConfig> = ResourceBannerConfigCreator()
    }
    
    class ResourceBannerConfigCreator : Parcelable.Creator<ResourceBannerConfig> {
        override fun createFromParcel(parcel: Parcel): ResourceBannerConfig {
            var typeList : MutableList<Int>? = null
            var timeList: MutableList<ResourceTimeInterval>? = null
            // Each list is preceded by a presence flag: 0 for null, otherwise size and items follow
            if(parcel.readInt() != 0) {
                val size = parcel.readInt()
                typeList = ArrayList(size)
                repeat(size) {
                    typeList.add(parcel.readInt())
                }
            }
            // The second flag is read only after the whole typeList block has been read, so the
            // block order here must match writeToParcel.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                timeList = ArrayList(size)
                repeat(size) {
                    // Each interval reads two ints from the shared parcel, which moves the
                    // position forward for the next item.
                    timeList.add(ResourceTimeInterval.CREATOR.createFromParcel(parcel))
                }
            }

            return ResourceBannerConfig(typeList, timeList)
        }

        override fun newArray(size: Int): Array<ResourceBannerConfig?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list and an empty list stay distinct. Null writes only 0, while an empty list
        // writes 1 and then 0, and createFromParcel restores each one as it was.
        if (typeList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(typeList.size)
            typeList.forEach {
                parcel.writeInt(it)
            }
        }

        if (timeList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(timeList.size)
            timeList.forEach {
                it.writeToParcel(parcel, flags)
            }

        }
    }

}
