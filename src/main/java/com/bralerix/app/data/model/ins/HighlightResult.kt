/*
 * Wraps an optional error code, an error message and an optional HighlightData, and passes them
 * through a Parcel, putting a presence flag before each nullable non-string field.
 */
package com.bralerix.app.data.model.ins

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class HighlightResult(
    val errCode: Int?,
    val errMessage: String?,
    val data: HighlightData?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable int is written as a 0 or 1 flag, followed by the value only when it is
        // present; for example, errCode 5 writes 1 and then 5, while null writes just 0.
        if (errCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(errCode)
        }
        parcel.writeString(errMessage)
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HighlightResult> {
        override fun createFromParcel(parcel: Parcel): HighlightResult {
            // Kotlin evaluates the arguments left to right, so each flag is read before its value,
            // in the same order they were written.
            return HighlightResult(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if ((parcel.readInt()) == 0) {
                    null
                } else {
                    HighlightData.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<HighlightResult?> {
            return arrayOfNulls(size)
        }
    }
}
