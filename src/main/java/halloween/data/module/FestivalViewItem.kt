package halloween.data.module

import android.os.Parcel
import android.os.Parcelable

/**
 * One greeting as the lists show it: its text, the language and category it is listed under, and
 * whether the user holds it (saved on the device, or subscribed), in which case it can be copied.
 */
class FestivalViewItem(
    val key: String?,
    val lan: String,
    val content: String?,
    val category: String?,
    var locked: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(lan)
        parcel.writeString(content)
        parcel.writeString(category)
        parcel.writeInt(if (locked) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<FestivalViewItem> {
        override fun createFromParcel(parcel: Parcel): FestivalViewItem = FestivalViewItem(
            parcel.readString(),
            parcel.readString().orEmpty(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() == 1
        )

        override fun newArray(size: Int): Array<FestivalViewItem?> = arrayOfNulls(size)

        fun from(item: FestivalItem, locked: Boolean) =
            FestivalViewItem(item.key, item.lan, item.content, item.category, locked)

        /** An item of the content server, not yet held. */
        fun fromFestivalItem(item: FestivalItem) = from(item, false)
    }
}
