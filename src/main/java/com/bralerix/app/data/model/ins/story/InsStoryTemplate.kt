package com.bralerix.app.data.model.ins.story

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Item

/**
 * A story (or puzzle wallpaper) template from the story_template / puzzle_wallpaper tables:
 * [thumbUrl] is the list preview, [imgUrl] the background, [layers] the images placed on it.
 */
@Keep
data class InsStoryTemplate(
    val key: String?,
    val title: String?,
    val thumbUrl: String?,
    val imgUrl: String?,
    val layers: List<InsStoryTemplateLayer?>?,
) : Item, Parcelable {

    /** Written in field order; a list is preceded by its size, -1 for null. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeString(thumbUrl)
        parcel.writeString(imgUrl)
        parcel.writeTypedList(layers)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<InsStoryTemplate> {
        override fun createFromParcel(parcel: Parcel): InsStoryTemplate {
            return InsStoryTemplate(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createTypedArrayList(InsStoryTemplateLayer.CREATOR)
            )
        }

        override fun newArray(size: Int): Array<InsStoryTemplate?> = arrayOfNulls(size)
    }
}

/**
 * One image of a template, placed in the unit rectangle (x1, y1)-(x2, y2) of the story area;
 * [type] is the layer type (BitmapLayer.BITMAP or STICKER).
 */
@Keep
data class InsStoryTemplateLayer(
    val url: String?,
    val x1: Float,
    val y1: Float,
    val x2: Float,
    val y2: Float,
    val type: Int,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeFloat(x1)
        parcel.writeFloat(y1)
        parcel.writeFloat(x2)
        parcel.writeFloat(y2)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<InsStoryTemplateLayer> {
        override fun createFromParcel(parcel: Parcel): InsStoryTemplateLayer {
            return InsStoryTemplateLayer(
                parcel.readString(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<InsStoryTemplateLayer?> = arrayOfNulls(size)
    }
}
