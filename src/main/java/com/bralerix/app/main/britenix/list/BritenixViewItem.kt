/*
 * Holds one list row built from a BritenixDataItem, with its view type chosen from britenixType by
 * BritenixListItem.fromBritenixType. The factories copy title, key, lock, content and tag list,
 * and flatten the optional thumb into the preview and keyboard-group fields, always with unlocked
 * set to false. getKbGroup and getProfile turn the row back into data models. The item is written
 * to and read from a Parcel by hand, so writeToParcel and BritenixViewItemCreator must agree on
 * the exact field order.
 */
package com.bralerix.app.main.britenix.list

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.data.model.britenix.BritenixDataItem
import com.bralerix.app.data.model.britenix.BritenixKbGroup
import com.bralerix.app.data.model.britenix.BritenixProfile

/**
 * The var fields are constructor properties too, so unlocked, content, iconTagList and category
 * all take part in equals and hashCode.
 */
@Keep
data class BritenixViewItem(
    val title: String?,
    val key: String?,
    val britenixType: Int,
    val preview: String?,
    val kbGroupTab: String?,
    val kbGroupTitle: String?,
    val kbGroupKey: String?,
    val lock: Lock?,
    var unlocked: Boolean = false,
    var content: List<BritenixContent>?,
    var iconTagList: ArrayList<String>?,
    var category: String? = null
) : BritenixListItem(BritenixListItem.fromBritenixType(britenixType)), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BritenixViewItem> = BritenixViewItemCreator()

        /**
         * A null thumb leaves preview, kbGroupTab, kbGroupTitle and kbGroupKey null. Category
         * stays null, so getFirstPositionByCategoryId never finds this item.
         */
        fun fromDataItem(dataItem: BritenixDataItem): BritenixViewItem {
            return BritenixViewItem(
                dataItem.title, dataItem.key, dataItem.type,
                dataItem.thumb?.feedDisplayContent,
                dataItem.thumb?.keyboardTab,
                dataItem.thumb?.keyboardTitle,
                dataItem.thumb?.key,
                dataItem.lock, unlocked = false, dataItem.britenixContent, dataItem.iconTag
            )
        }

        /**
         * Same mapping as fromDataItem, plus the category that the adapter's section helpers group
         * rows by.
         */
        fun fromDataItemWithCategory(dataItem: BritenixDataItem, category: String?): BritenixViewItem {
            return BritenixViewItem(
                dataItem.title, dataItem.key, dataItem.type,
                dataItem.thumb?.feedDisplayContent,
                dataItem.thumb?.keyboardTab,
                dataItem.thumb?.keyboardTitle,
                dataItem.thumb?.key,
                dataItem.lock, unlocked = false, dataItem.britenixContent, dataItem.iconTag, category
            )
        }
    }

    /**
     * The copy shares the same content and iconTagList objects, and its category is null because
     * category is not passed.
     */
    fun copyNew(): BritenixViewItem {
        return BritenixViewItem(
            title, key, britenixType,
            preview,
            kbGroupTab,
            kbGroupTitle,
            kbGroupKey,
            lock,
            unlocked, content, iconTagList
        )
    }

    /**
     * A null kbGroupKey becomes an empty key.
     */
    fun getKbGroup(): BritenixKbGroup {
        return BritenixKbGroup(
            kbGroupKey.orEmpty(),
            britenixType,
            kbGroupTab,
            kbGroupTitle
        )
    }

    /**
     * Content is assigned after construction; the fifth constructor argument is passed as null.
     */
    fun getProfile(): BritenixProfile {
        val dateItem = BritenixProfile(
            key.orEmpty(),
            britenixType,
            kbGroupKey.orEmpty(),
            unlocked,
            null
        )
        dateItem.content = content
        return dateItem
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable objects are preceded by a 0 or 1 presence flag, and content also by its size: two
     * contents write 1, then 2, then each content in turn. writeStringList handles a null tag list
     * itself.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(key)
        out.writeInt(britenixType)
        out.writeString(preview)
        out.writeString(kbGroupTab)
        out.writeString(kbGroupTitle)
        out.writeString(kbGroupKey)
        if (lock == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            lock.writeToParcel(out, flags)
        }
        out.writeInt(if (unlocked) 1 else 0)
        if (content == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(content!!.size)
            for (britenixContent in content!!) {
                britenixContent.writeToParcel(out, flags)
            }
        }
        out.writeStringList(iconTagList)
        out.writeString(category)
    }

    class BritenixViewItemCreator : Parcelable.Creator<BritenixViewItem> {
        override fun createFromParcel(source: Parcel): BritenixViewItem {
            val title = source.readString()
            val key = source.readString()
            val britenixType = source.readInt()
            val preview = source.readString()
            val kbGroupTab = source.readString()
            val kbGroupTitle = source.readString()
            val kbGroupKey = source.readString()
            // Each read mirrors the order in writeToParcel; reading a flag or field out of order
            // would shift every later value.
            var lock: Lock? = null
            if (source.readInt() != 0) {
                lock = Lock.CREATOR.createFromParcel(source)
            }
            val unlocked = source.readInt() != 0
            var contents: ArrayList<BritenixContent>? = null
            // The size follows the presence flag and gives the number of BritenixContent entries
            // to read back.
            if (source.readInt() != 0) {
                val size = source.readInt()
                contents = ArrayList(size)
                var i = 0
                while (i < size) {
                    contents.add(BritenixContent.CREATOR.createFromParcel(source))
                    i++
                }
            }
            // createStringArrayList returns null when a null list was written.
            val tagList = source.createStringArrayList()
            val category = source.readString()
            return BritenixViewItem(
                title,
                key,
                britenixType,
                preview,
                kbGroupTab,
                kbGroupTitle,
                kbGroupKey,
                lock,
                unlocked,
                contents,
                tagList,
                category = category
            )
        }

        override fun newArray(size: Int): Array<BritenixViewItem?> {
            return arrayOfNulls(size)
        }
    }
}
