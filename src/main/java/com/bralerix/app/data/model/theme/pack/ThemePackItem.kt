/*
 * Holds one theme pack entry, with its title, key and thumbnail URL plus optional Content, two
 * WallContent parts, KeyboardContent, IconContent, WidgetContent, Author, Lock and SectionItem,
 * and moves it across a Parcel. writeToParcel writes the three strings, then each nested part in a
 * fixed order: a 0 flag for null, or a 1 followed by that part's own parcel data.
 * CREATOR.createFromParcel reads the same sequence back and rebuilds the item. The two methods
 * share this layout, so a field added, removed or reordered in one must be changed the same way in
 * the other, or every later read is misaligned.
 */
package com.bralerix.app.data.model.theme.pack

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Author
import com.bralerix.app.data.model.common.Content
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.SectionItem
import com.bralerix.app.data.model.icon.IconContent
import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.data.model.widget.WidgetContent

@Keep
data class ThemePackItem(
    val title: String?,
    val key: String?,
    val thumbUrl: String?,
    val content: Content?,
    val wallContent: WallContent?,
    val lockContent: WallContent?,
    val themeContent: KeyboardContent?,
    val iconContent: IconContent?,
    val widgetContent: WidgetContent?,
    val author: Author?,
    var lock: Lock?,
    var sectionItem: SectionItem? = null
) : Parcelable, Item {

    /**
     * Returning 0 declares that the parceled contents hold no special objects such as file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in the exact order createFromParcel reads them. For example, an item whose
     * only non-null part is author writes title, key and thumbUrl, then six 0 flags, then 1 and
     * the author's data, then 0 and 0 for lock and sectionItem.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeString handles null by itself, so the strings need no presence flag.
        out.writeString(title)
        out.writeString(key)
        out.writeString(thumbUrl)
        // Each nested part gets a 0 or 1 presence int, so the reader knows whether that part's
        // data follows.
        if (content == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            content.writeToParcel(out, flags)
        }
        if (wallContent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            wallContent.writeToParcel(out, flags)
        }
        if (lockContent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            lockContent.writeToParcel(out, flags)
        }
        if (themeContent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            themeContent.writeToParcel(out, flags)
        }
        if (iconContent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            iconContent.writeToParcel(out, flags)
        }
        if (widgetContent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            widgetContent.writeToParcel(out, flags)
        }
        if (author == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            author.writeToParcel(out, flags)
        }
        // lock and sectionItem are var properties, so Kotlin cannot smart-cast them after the null
        // check, which is why the calls use !!.
        if (lock == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            lock!!.writeToParcel(out, flags)
        }
        if (sectionItem == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            sectionItem!!.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThemePackItem> = object : Parcelable.Creator<ThemePackItem> {
            override fun createFromParcel(parcel: Parcel): ThemePackItem {
                // Reads must match writeToParcel in order and count, because one mismatch shifts
                // every value after it.
                val title = parcel.readString()
                val key = parcel.readString()
                val thumbUrl = parcel.readString()
                // A 0 flag gives null without reading further. Any other value means the part's
                // CREATOR reads its data next.
                val content = if (parcel.readInt() == 0) null else Content.CREATOR.createFromParcel(parcel)
                val wallContent = if (parcel.readInt() == 0) null else WallContent.CREATOR.createFromParcel(parcel)
                // lockContent is parceled as a WallContent, the same type as wallContent.
                val lockContent = if (parcel.readInt() == 0) null else WallContent.CREATOR.createFromParcel(parcel)
                val themeContent = if (parcel.readInt() == 0) null else KeyboardContent.CREATOR.createFromParcel(parcel)
                val iconContent = if (parcel.readInt() == 0) null else IconContent.CREATOR.createFromParcel(parcel)
                val widgetContent = if (parcel.readInt() == 0) null else WidgetContent.CREATOR.createFromParcel(parcel)
                val author = if (parcel.readInt() == 0) null else Author.CREATOR.createFromParcel(parcel)
                val lock = if (parcel.readInt() == 0) null else Lock.CREATOR.createFromParcel(parcel)
                val sectionItem = if (parcel.readInt() == 0) null else SectionItem.CREATOR.createFromParcel(parcel)
                return ThemePackItem(
                    title, key, thumbUrl, content, wallContent,
                    lockContent, themeContent, iconContent, widgetContent, author, lock, sectionItem
                )
            }

            // Returns an array of the requested size with every slot null, for Parcel code that
            // reads arrays of items.
            override fun newArray(size: Int): Array<ThemePackItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
