/*
 * Carries one font's finished content: a version number, welcome and preview strings, and the
 * lower- and upper-case glyph lists. The two getters reorder those lists into keyboard order
 * through toKbOrder each time they are read. Writing to and reading from a Parcel follow one fixed
 * field order, and null strings or lists read back as empty ones.
 */
package com.quaberia.diy.zallerio.model.create

import android.os.Parcel
import android.os.Parcelable
import com.bralerix.zallerio.model.toKbOrder

/**
 * 字体包的字母内容：lowCase 和 upperCase 按字母表顺序保存 26 个字母的文字
 */
data class ZalleRioItemLetter(
    var version: Int,
    var welcomes: String,
    var preview: String,
    var lowCase: List<String>,
    var upperCase: List<String>,
) : Parcelable {

    /**
     * The lowercase letters in keyboard order; null until all 26 are set.
     */
    val kbOrderLowCases: Array<String>?
        get() = lowCase.toTypedArray().toKbOrder()

    /**
     * Works like the lowercase getter but on upperCase, and builds a new array from the list on
     * every access.
     */
    val kbOrderUpperCases: Array<String>?
        get() = upperCase.toTypedArray().toKbOrder()

    override fun describeContents(): Int = 0

    /**
     * The field order here must match createFromParcel exactly, or each value would be read into
     * the wrong field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(version)
        dest.writeString(welcomes)
        dest.writeString(preview)
        dest.writeStringList(lowCase)
        dest.writeStringList(upperCase)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZalleRioItemLetter> = object : Parcelable.Creator<ZalleRioItemLetter> {
            override fun createFromParcel(source: Parcel): ZalleRioItemLetter = ZalleRioItemLetter(
                version = source.readInt(),
                welcomes = source.readString() ?: "",
                preview = source.readString() ?: "",
                lowCase = source.createStringArrayList() ?: arrayListOf(),
                upperCase = source.createStringArrayList() ?: arrayListOf(),
            )

            override fun newArray(size: Int): Array<ZalleRioItemLetter?> = arrayOfNulls(size)
        }

        /**
         * Version 0, with empty strings and empty lists.
         */
        fun empty() = ZalleRioItemLetter(0, "", "", arrayListOf(), arrayListOf())
    }
}
