/*
 * Holds one letter and the glyph chosen to replace it, and moves it through a Parcel as two
 * strings, written and read back in the same order.
 */
package com.quaberia.diy.zallerio.model.create

import android.os.Parcel
import android.os.Parcelable

/**
 * 一个字母与其选中的文字：indicator 是原字母，text 是替换它的字符，空表示尚未选择
 */
data class ZalleRioExtraPair(
    val indicator: String,
    val text: String,
) : Parcelable {

    /**
     * A pair counts as chosen only when its text is non-empty; ZalleRioItemExtra's writer skips
     * pairs that fail this check.
     */
    fun isNotEmpty(): Boolean = text.isNotEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(indicator)
        dest.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZalleRioExtraPair> = object : Parcelable.Creator<ZalleRioExtraPair> {
            // A null read becomes an empty string, so a rebuilt pair never holds null.
            override fun createFromParcel(source: Parcel): ZalleRioExtraPair =
                ZalleRioExtraPair(source.readString() ?: "", source.readString() ?: "")

            override fun newArray(size: Int): Array<ZalleRioExtraPair?> = arrayOfNulls(size)
        }
    }
}
