/*
 * Wraps a nullable list of ThemePackSection with an offset (default -1) and a title. The parcel
 * layout is a null flag, then the section count and each section written inline, then offset and
 * title. createFromParcel reads them back in exactly that order.
 */
package com.bralerix.app.data.model.theme.pack

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ThemePackData(
    val sections: List<ThemePackSection>?,
    val offset: Int = -1,
    val title: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        if (sections == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count goes before the sections so the reader can presize its list and knows how
            // many section records to consume.
            val size = sections.size
            dest.writeInt(size)
            sections.forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeInt(offset)
        dest.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<ThemePackData> {
        override fun createFromParcel(parcel: Parcel): ThemePackData {
            return ThemePackData(
                sections = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt().let { size ->
                        ArrayList<ThemePackSection>(size).apply {
                            for (i in 0..<size) {
                                add(ThemePackSection.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                },
                offset = parcel.readInt(),
                title = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ThemePackData?> {
            return arrayOfNulls(size)
        }

        /**
         * EMPTY holds an empty list rather than null, so it parcels as flag 1, size 0, offset -1
         * and a null title.
         */
        val EMPTY: ThemePackData = ThemePackData(
            sections = listOf(),
        )
    }
}
