/*
 * Holds a paging offset and a nullable list of resource sections, and parcels them by hand. The
 * Parcel layout is the offset, a presence flag, and then, when sections exist, their count and
 * each section in turn. createFromParcel reads the same sequence, so the two methods must change
 * together.
 */
package com.quaberia.diy.theme.res.model

import android.os.Parcel
import android.os.Parcelable

data class DiyResourceApiData(
    val offset: Int = -1,
    val sections: List<DiyResourceSection>?,
) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(offset)
        val size = sections?.size
        // A null list writes flag 0 with no count, while an empty list writes flag 1 and count 0,
        // so null and empty come back from the Parcel as different values.
        if (size == null){
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeInt(size)
            sections?.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        val EMPTY = DiyResourceApiData(-1, listOf())

        @JvmField
        val CREATOR: Parcelable.Creator<DiyResourceApiData> =
            object : Parcelable.Creator<DiyResourceApiData> {
                override fun createFromParcel(parcel: Parcel): DiyResourceApiData {
                    val offset = parcel.readInt()
                    var sections: List<DiyResourceSection>? = null
                    val flag = parcel.readInt()
                    if (flag != 0) {
                        val size = parcel.readInt()
                        sections = mutableListOf()
                        for (index in 0 until size) {
                            sections.add(DiyResourceSection.CREATOR.createFromParcel(parcel))
                        }
                    }
                    return DiyResourceApiData(offset, sections)
                }

                override fun newArray(size: Int): Array<DiyResourceApiData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
