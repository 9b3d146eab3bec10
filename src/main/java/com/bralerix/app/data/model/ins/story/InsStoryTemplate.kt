package com.bralerix.app.data.model.ins.story

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock

/**
 * A story (or puzzle wallpaper) template: a thumbnail for the list, a background image and the
 * picture layers placed on it. A layer's x1/y1/x2/y2 give its box on the background, and its type
 * is a BitmapLayer type (0 picture, 1 sticker).
 */
@Keep
data class InsStoryTemplate(
    val key: String?,
    val title: String?,
    val thumbUrl: String?,
    val imgUrl: String?,
    val lock: Lock?,
    val layers: List<Layer?>?
) : Parcelable, Item {

    @Keep
    data class Layer(
        val url: String?,
        val x1: Float,
        val y1: Float,
        val x2: Float,
        val y2: Float,
        val type: Int
    )

    override fun describeContents(): Int = 0

    /**
     * Write order: key, title, thumbUrl, imgUrl, a 0/1 flag before the lock, then the layer count
     * (-1 for no list) and each layer inline; a null layer is read back as a layer without url.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeString(thumbUrl)
        parcel.writeString(imgUrl)
        if (lock == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lock.writeToParcel(parcel, flags)
        }
        parcel.writeInt(layers?.size ?: -1)
        layers?.forEach { l ->
            parcel.writeString(l?.url)
            parcel.writeFloat(l?.x1 ?: 0f)
            parcel.writeFloat(l?.y1 ?: 0f)
            parcel.writeFloat(l?.x2 ?: 0f)
            parcel.writeFloat(l?.y2 ?: 0f)
            parcel.writeInt(l?.type ?: 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InsStoryTemplate> = object : Parcelable.Creator<InsStoryTemplate> {
            override fun createFromParcel(parcel: Parcel): InsStoryTemplate {
                val key = parcel.readString()
                val title = parcel.readString()
                val thumbUrl = parcel.readString()
                val imgUrl = parcel.readString()
                val lock = if (parcel.readInt() == 0) null else Lock.CREATOR.createFromParcel(parcel)
                val size = parcel.readInt()
                val layers = if (size < 0) null else List(size) {
                    Layer(parcel.readString(), parcel.readFloat(), parcel.readFloat(),
                        parcel.readFloat(), parcel.readFloat(), parcel.readInt())
                }
                return InsStoryTemplate(key, title, thumbUrl, imgUrl, lock, layers)
            }

            override fun newArray(size: Int): Array<InsStoryTemplate?> = arrayOfNulls(size)
        }
    }
}
