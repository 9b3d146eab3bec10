/*
 * Keeps the letter choices of one font in two lists, one for lower case and one for upper case,
 * and writes sample strings with them. Each character of a sample picks its list by case and takes
 * the first chosen pair for that letter. Both lists go through a Parcel as typed lists, in the
 * same order the creator reads them back.
 */
package com.quaberia.diy.zallerio.model.create

import android.os.Parcel
import android.os.Parcelable

/**
 * 字体包的选择记录：每个字母选中的文字，小写和大写各一份
 */
data class ZalleRioItemExtra(
    var historyLowCase: List<ZalleRioExtraPair>,
    var historyUpperCase: List<ZalleRioExtraPair>,
) : Parcelable {

    /**
     * "Abc" written with the chosen letters. A letter with no choice keeps its own character, so
     * with only "b" chosen as "ⓑ" the preview is "Aⓑc".
     */
    fun createZalleRioPreview(): String = write(PREVIEW_TEXT)

    /**
     * "My Zallerio" written with the chosen letters.
     */
    fun createWelcomeText(): String = write(WELCOME_TEXT)

    /**
     * A character that is not upper case, such as the space in the welcome text, is looked up in
     * the lower-case list and is copied unchanged unless a chosen pair has it as its indicator.
     */
    private fun write(text: String): String = buildString {
        for (char in text) {
            val letter = char.toString()
            val history = if (char.isUpperCase()) historyUpperCase else historyLowCase
            // find stops at the first match, so with two chosen pairs for "b" the earlier one
            // wins, while an unchosen pair placed earlier is skipped.
            append(history.find { it.indicator == letter && it.isNotEmpty() }?.text ?: letter)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Lower case must be written first, because createFromParcel fills historyLowCase from the
        // first list it reads.
        dest.writeTypedList(historyLowCase)
        dest.writeTypedList(historyUpperCase)
    }

    companion object {
        private const val PREVIEW_TEXT = "Abc"
        private const val WELCOME_TEXT = "My Zallerio"

        @JvmField
        val CREATOR: Parcelable.Creator<ZalleRioItemExtra> = object : Parcelable.Creator<ZalleRioItemExtra> {
            override fun createFromParcel(source: Parcel): ZalleRioItemExtra = ZalleRioItemExtra(
                historyLowCase = source.createTypedArrayList(ZalleRioExtraPair.CREATOR) ?: arrayListOf(),
                historyUpperCase = source.createTypedArrayList(ZalleRioExtraPair.CREATOR) ?: arrayListOf(),
            )

            override fun newArray(size: Int): Array<ZalleRioItemExtra?> = arrayOfNulls(size)
        }

        fun empty() = ZalleRioItemExtra(arrayListOf(), arrayListOf())
    }
}
