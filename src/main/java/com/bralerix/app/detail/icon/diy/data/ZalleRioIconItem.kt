/*
 * Carries one key, its list of icons and an optional zalleRio resource across Android parcels.
 * writeToParcel writes the key, the icon count, each icon through the icon's own writeToParcel,
 * then zalleRio as a Serializable. CREATOR rebuilds the item through the private parcel
 * constructor, which reads those values back.
 */
package com.bralerix.app.detail.icon.diy.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.bralerix.app.data.model.icon.Icon
import com.bralerix.zallerio.model.ZalleRioResouce

@Keep
data class ZalleRioIconItem(
    val key: String,
    val iconConfigs: List<Icon>,
    var zalleRio: ZalleRioResouce? = null,
) : Parcelable {

    /**
     * Reads in the exact order writeToParcel writes: key, icon count, icons, zalleRio. Reordering
     * one side alone corrupts every later field.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().let { size ->
            ArrayList<Icon>(size).apply {
                // The count read first sets how many icons are read, so a zero count reads back an
                // empty list.
                for (i in 0 until size) {
                    add(Icon.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readSerializable() as ZalleRioResouce?
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeInt(iconConfigs.size)
        iconConfigs.forEach { it.writeToParcel(dest, flags) }
        // A null zalleRio is written as null and read back as null.
        dest.writeSerializable(zalleRio)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZalleRioIconItem) return false

        if (key != other.key) return false
        // List equality compares icons pairwise in order, so the same icons in another order are
        // unequal.
        if (iconConfigs != other.iconConfigs) return false
        if (zalleRio != other.zalleRio) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash mixes the same three fields that equals compares, so equal items always get
        // equal hashes.
        var result = key.hashCode()
        result = 31 * result + iconConfigs.hashCode()
        result = 31 * result + (zalleRio?.hashCode() ?: 0)
        return result
    }

    companion object CREATOR : Parcelable.Creator<ZalleRioIconItem> {
        override fun createFromParcel(parcel: Parcel): ZalleRioIconItem {
            return ZalleRioIconItem(parcel)
        }

        override fun newArray(size: Int): Array<ZalleRioIconItem?> {
            return arrayOfNulls(size)
        }
    }
}
