/*
 * Holds one widget's settings (resource strings, string lists, a type, a layout and an id) and can
 * pass them through an Android Parcel. Gson fills it from JSON, and `@SerializedName` maps the
 * JSON key `is_rotate` onto `isRotate`. Two widgets are equal, and hash the same, only when their
 * `key` values match. `writeToParcel` and `createFromParcel` handle the same fields in the same
 * position, so any new field must be added at matching spots in both. The body properties
 * `gifDuration` and `unlocked` are never written to the parcel.
 */
package com.kk.widget.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

@Keep
data class Widget(
    var key: String?,
    @WidgetType var type: Int,
    @WidgetLayout var widgetLayout: Int,
    var bgL: String?,
    var bgM: String?,
    var bgS: String?,
    var imgL: String? = null,
    var imgM: String? = null,
    var imgS: String? = null,
    var title: String? = null,
    var textColor: String? = null,
    var font: String? = null,
    var dailyQuote: String? = null,
    var icBattery: String? = null,
    var bg: ArrayList<String>? = null,
    var backgroundL: ArrayList<String>? = null,
    var backgroundM: ArrayList<String>? = null,
    var backgroundS: ArrayList<String>? = null,
    var progressL: ArrayList<String>? = null,
    var progressM: ArrayList<String>? = null,
    var progressS: ArrayList<String>? = null,
    @SerializedName("is_rotate") var isRotate: String? = null,
    var status: ArrayList<String>? = null,
    var ring: ArrayList<String>? = null,
    var widgetId: Int = 0,
    var imagesM: ArrayList<String>? = null,
    var imagesL: ArrayList<String>? = null,
    var imagesS: ArrayList<String>? = null,
    var zipUrl: String? = null,
    var sound: String? = null,
    var previewsS: String? = null,
    var previewsM: String? = null,
    var previewsL: String? = null,
    var localSoundPath: String? = null,
) : Parcelable {

    /**
     * These body properties are not constructor parameters, so they are not parceled and `copy()`
     * does not carry them over. After a parcel round trip they come back as 0L and false.
     */
    var gifDuration: Long = 0L
    var unlocked = false

    /**
     * Only `key` is compared, so two widgets with the same key but a different type or layout
     * still count as equal. Two widgets whose keys are both null also count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Widget) return false
        return key == other.key
    }

    /**
     * Kotlin's nullable `hashCode()` returns 0 for a null key, which keeps this consistent with
     * `equals`.
     */
    override fun hashCode(): Int {
        return key.hashCode()
    }

    // Widget types 24 and 16 don't need the alarm permission
    val needAlarmPermission: Boolean
        get() = type != 24 && type != 16

    /**
     * Only type 6 needs the location permission; every other type returns false.
     */
    val needLocationPermission: Boolean
        get() = type == 6

    // Rotation is on when the flag is "1" or not set at all
    fun isRotateEnabled(): Boolean {
        // For example, "1", "" and null give true, while "0" gives false.
        return isRotate == "1" || isRotate.isNullOrEmpty()
    }
    /**
     * The write order here is the exact order `createFromParcel` reads in, so the two must change
     * together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeInt(type)
        parcel.writeInt(widgetLayout)
        parcel.writeString(bgL)
        parcel.writeString(bgM)
        parcel.writeString(bgS)
        parcel.writeString(imgL)
        parcel.writeString(imgM)
        parcel.writeString(imgS)
        parcel.writeString(title)
        parcel.writeString(textColor)
        parcel.writeString(font)
        parcel.writeString(dailyQuote)
        parcel.writeString(icBattery)
        // A null list is written as a marker that `createStringArrayList` reads back as null, so
        // null lists survive the round trip.
        parcel.writeStringList(bg)
        parcel.writeStringList(backgroundL)
        parcel.writeStringList(backgroundM)
        parcel.writeStringList(backgroundS)
        parcel.writeStringList(progressL)
        parcel.writeStringList(progressM)
        parcel.writeStringList(progressS)
        parcel.writeString(isRotate)
        parcel.writeStringList(status)
        parcel.writeStringList(ring)
        // This int sits between list fields, so it must stay in the same slot on both the write
        // and the read side.
        parcel.writeInt(widgetId)
        parcel.writeStringList(imagesM)
        parcel.writeStringList(imagesL)
        parcel.writeStringList(imagesS)
        parcel.writeString(zipUrl)
        parcel.writeString(sound)
        parcel.writeString(previewsS)
        parcel.writeString(previewsM)
        parcel.writeString(previewsL)
        parcel.writeString(localSoundPath)
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Widget> {
        override fun createFromParcel(parcel: Parcel): Widget {
            // These arguments are positional and follow the constructor's parameter order. For
            // example, the 25th argument, `readInt()`, fills `widgetId`, which matches the 25th
            // value written.
            return Widget(
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.readInt(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * The system calls this when it rebuilds an array of widgets from a parcel.
         */
        override fun newArray(size: Int): Array<Widget?> {
            return arrayOfNulls(size)
        }
    }
}
