/*
 * A list entry for one keyboard, with its name, key, thumbnail and optional ThemeContent. It is
 * built from a PageItem and can be passed between Android components as a Parcel. writeToParcel
 * and the Creator share one field order, with a presence flag before the ThemeContent.
 */
package com.bralerix.app.data.model.keyboard

import android.os.Parcel
import android.os.Parcelable
import com.bralerix.app.data.model.common.PageItem
import com.bralerix.app.data.model.common.ThemeContent

data class KeyboardListItem(
    val name: String,
    val key: String,
    val thumb: String,
    val themeContent: ThemeContent?
) : Parcelable {
    /**
     * Declared in the body, so it is left out of equals, hashCode and copy. writeToParcel does not
     * write it, so a copy read back from a Parcel has it set to null.
     */
    var sectionKey: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(key)
        parcel.writeString(thumb)
        // The flag is 0 when themeContent is null and 1 when it is present, and createFromParcel
        // reads it before deciding whether to read ThemeContent.
        if (themeContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            themeContent.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<KeyboardListItem> {
        override fun createFromParcel(parcel: Parcel): KeyboardListItem {
            return KeyboardListItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else ThemeContent.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<KeyboardListItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KeyboardListItem> = Creator()

        /**
         * The thumbnail is thumbUrlGif unless that is empty, in which case thumbUrl is used. A
         * null thumbUrlGif gives "", as does an empty gif with a null thumbUrl.
         */
        fun from(pageItem: PageItem): KeyboardListItem {
            return KeyboardListItem(
                pageItem.title ?: "",
                pageItem.key ?: "",
                pageItem.thumbUrlGif?.ifEmpty { pageItem.thumbUrl } ?: "",
                pageItem.themeContent
            )
        }

        /**
         * Builds the item the same way as the one-argument overload, then sets sectionKey, which
         * may be null.
         */
        fun from(pageItem: PageItem, key: String?): KeyboardListItem {
            return from(pageItem).also {
                it.sectionKey = key
            }
        }
    }
}
