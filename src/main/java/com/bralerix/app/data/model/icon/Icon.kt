/*
 * Describes an icon by title, url and optional target, and parcels only those three strings in
 * order. appInfo, wrapperTitle and unlocked are body properties, so the parcel leaves them out,
 * and equality and hashing look at url alone.
 */
package com.bralerix.app.data.model.icon

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.bralerix.app.data.model.common.Item


@Keep
data class Icon(
    val title: String?,

    val url: String?,

    var target: String? = null
) : Item, Parcelable {

    /**
     * Marked transient so JVM field-based serialization skips it; writeToParcel also omits it.
     */
    @Transient
    var appInfo: AppInfo? = null

    var wrapperTitle: String? = null

    /**
     * Starts false and comes back false after a parcel round trip, whatever it held before.
     */
    var unlocked = false

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(target)
    }

    /**
     * Two icons with the same url are equal even if title or target differ; two null urls are also
     * equal, which matches hashCode returning 0 for null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Icon) {
            return false
        }
        // icons are compared by url only
        if (url != other.url) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return url?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Icon(title=$title, url=$url, target=$target)"
    }

    class Creator : Parcelable.Creator<Icon> {
        override fun createFromParcel(parcel: Parcel): Icon {
            // Reads title, url and target in write order; appInfo, wrapperTitle and unlocked keep
            // their defaults.
            return Icon(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Icon?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Icon> = Creator()
    }
}
