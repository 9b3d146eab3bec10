/*
 * Holds one report reason with a mutable selection flag. writeToParcel writes the flag as 1 or 0
 * and then the text. The nested creator reads them back in that order, and the companion CREATOR
 * delegates to it as Android's Parcelable lookup expects.
 */
package com.bralerix.app.report

import android.os.Parcel
import android.os.Parcelable

data class ReportItem(
    private var isSelected: Boolean = false,
    val text: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeString(text)
    }

    override fun describeContents(): Int = 0

    fun setSelected(selected: Boolean) {
        this.isSelected = selected
    }

    fun isSelected(): Boolean {
        return isSelected
    }

    class ReportItemCreator : Parcelable.Creator<ReportItem> {
        override fun createFromParcel(parcel: Parcel): ReportItem {
            // The text is asserted non-null because writeToParcel always writes the non-null text
            // field.
            return ReportItem(parcel.readInt() != 0, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ReportItem?> {
            return arrayOfNulls(size)
        }

    }

    companion object CREATOR : Parcelable.Creator<ReportItem> by ReportItemCreator()

}
