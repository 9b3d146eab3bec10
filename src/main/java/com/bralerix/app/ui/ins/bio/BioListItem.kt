/*
 * Pairs one bio content entry with the drawable id used as its row background, and is Parcelable
 * so it can be handed to the detail screen. Equality and hashing use only the content and the
 * drawable id. The highlighted and selected flags are left out of both and are not written to the
 * parcel, so a restored copy starts with them false. createFromParcel reads the content and then
 * the int in the same order that writeToParcel writes them.
 */
package com.bralerix.app.ui.ins.bio

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.britenix.BritenixContent

class BioListItem(
    val item: BritenixContent,
    @DrawableRes
    val itemColor: Int
) : Item, Parcelable {

    val content: BritenixContent get() = item

    var highlighted: Boolean = false
    var selected: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BioListItem) return false
        if (item != other.item) return false
        if (itemColor != other.itemColor) return false
        return true
    }

    override fun hashCode(): Int {
        var result = item.hashCode()
        result = 31 * result + itemColor
        return result
    }

    override fun toString(): String {
        return "BioListItem(item=$item, itemColor=$itemColor)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        item.writeToParcel(parcel, flags)
        parcel.writeInt(itemColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BioListItem> {
        override fun createFromParcel(parcel: Parcel): BioListItem {
            return BioListItem(
                BritenixContent.CREATOR.createFromParcel(parcel),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<BioListItem?> {
            return arrayOfNulls(size)
        }
    }
}
