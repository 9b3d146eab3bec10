/*
 * Pairs a hashtag item with the key of the group it belongs to and makes the pair parcelable;
 * createCustom builds user-entered tags under the "custom" group, which isCustomItem then
 * recognizes.
 */
package com.bralerix.app.ui.ins.hashtag.edit

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.bralerix.inputmethod.hashtag.model.HashTagItem

import java.util.UUID

@Keep
data class InsHashTagCustomItem(
    val item: HashTagItem,
    val groupKey: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Item data is written before the group key, and createFromParcel reads them back in that
        // same order.
        item.writeToParcel(parcel, flags)
        parcel.writeString(groupKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InsHashTagCustomItem> = object : Parcelable.Creator<InsHashTagCustomItem> {
            override fun createFromParcel(parcel: Parcel): InsHashTagCustomItem {
                return InsHashTagCustomItem(HashTagItem.CREATOR.createFromParcel(parcel), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<InsHashTagCustomItem?> {
                return arrayOfNulls(size)
            }
        }

        fun createCustom(input: String): InsHashTagCustomItem {
            // A random UUID serves as the id, so two entries with the same text still get distinct
            // ids.
            val item = HashTagItem(UUID.randomUUID().toString(), input)
            return InsHashTagCustomItem(item, "custom")
        }
    }

    fun isCustomItem(): Boolean {
        return groupKey == "custom"
    }
}
