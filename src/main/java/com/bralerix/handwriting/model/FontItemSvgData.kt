/*
 * Room entity for table font_svg, mapping each font key to one JSON path string, and parcelable as
 * those two strings.
 */
package com.bralerix.handwriting.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = FontItemSvgData.TABLE_NAME)
data class FontItemSvgData(
    @PrimaryKey val fontKey: String,
    @ColumnInfo val jsonPath: String
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes the key and then the path; createFromParcel reads them back in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fontKey)
        parcel.writeString(jsonPath)
    }

    companion object {
        const val TABLE_NAME = "font_svg"

        @JvmField
        val CREATOR: Parcelable.Creator<FontItemSvgData> =
            object : Parcelable.Creator<FontItemSvgData> {
                override fun createFromParcel(parcel: Parcel): FontItemSvgData {
                    // Both reads use !!, so a null string in the parcel throws instead of building
                    // an item.
                    return FontItemSvgData(
                        fontKey = parcel.readString()!!,
                        jsonPath = parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<FontItemSvgData?> = arrayOfNulls(size)
            }
    }
}
