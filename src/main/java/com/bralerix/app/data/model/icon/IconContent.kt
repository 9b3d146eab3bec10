/*
 * Groups a titled, keyed list of Icon configs and carries it through a Parcel. writeToParcel puts
 * the list first, as a presence flag, a count and each Icon's three strings, then title and key.
 * Creator.createFromParcel reads in that same order, and Icon's unparcelled properties come back
 * at their defaults.
 */
package com.bralerix.app.data.model.icon

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
data class IconContent(
    val iconConfigs: List<Icon>?,

    val title: String?,

    val key: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For two icons the stream is 1, 2, six strings, then title and key; a null list writes
        // just 0.
        if (iconConfigs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            val count = iconConfigs.size
            parcel.writeInt(count)
            iconConfigs.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(title)
        parcel.writeString(key)
    }

    class Creator : Parcelable.Creator<IconContent> {
        override fun createFromParcel(parcel: Parcel): IconContent {
            return IconContent(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    val arr = ArrayList<Icon>(count)
                    repeat(count) {
                        // Icon's creator reads exactly the three strings Icon.writeToParcel wrote,
                        // keeping the stream aligned.
                        arr.add(Icon.CREATOR.createFromParcel(parcel))
                    }
                    arr
                }, parcel.readString(), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<IconContent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IconContent> = Creator()
    }
}
