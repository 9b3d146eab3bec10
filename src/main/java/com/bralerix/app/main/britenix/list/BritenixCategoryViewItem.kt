/*
 * Parcelable view model of one category, holding a title, a key, a type code and its content
 * items. It is built from a data section and passed through a Parcel.
 */
package com.bralerix.app.main.britenix.list

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.app.data.model.britenix.BritenixSectionItem

@Keep
data class BritenixCategoryViewItem(
    val title: String?,
    val key: String?,
    val britenixType: Int,
    val list: List<BritenixViewItem>
) : BritenixListItem(BritenixListItem.fromBritenixType(britenixType)),
    Parcelable {
    companion object {

        fun fromSection(item: BritenixSectionItem, britenixType: Int): BritenixCategoryViewItem {
            // A section with null items becomes an empty list. Each child item carries the section
            // title as its category.
            return BritenixCategoryViewItem(
                item.title,
                item.key,
                britenixType,
                item.items?.map { BritenixViewItem.fromDataItemWithCategory(it, item.title) } ?: ArrayList(),
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<BritenixCategoryViewItem> = ParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in a fixed order, with the list size before the items. ParcelCreator must
     * read them back in exactly that order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(key)
        out.writeInt(britenixType)
        out.writeInt(list.size)
        list.forEach {
            it.writeToParcel(out, flags)
        }
    }

    class ParcelCreator : Parcelable.Creator<BritenixCategoryViewItem> {
        override fun createFromParcel(source: Parcel): BritenixCategoryViewItem {
            return BritenixCategoryViewItem(
                source.readString(),
                source.readString(),
                source.readInt(),
                List(source.readInt()) {
                    BritenixViewItem.CREATOR.createFromParcel(source)
                }
            )
        }

        override fun newArray(size: Int): Array<BritenixCategoryViewItem?> {
            return arrayOfNulls(size)
        }
    }
}
