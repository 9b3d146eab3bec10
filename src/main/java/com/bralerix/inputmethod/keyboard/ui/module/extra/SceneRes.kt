/*
 * Sends a scene resource, made of an int type and a nullable image URL, through Android Parcels.
 * writeToParcel writes the int and then the string, and ParcelCreator must read them back in that
 * same order.
 */
package com.bralerix.inputmethod.keyboard.ui.module.extra

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SceneRes(val type: Int, val imgUrl: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(imgUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SceneRes> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<SceneRes> {
        override fun createFromParcel(source: Parcel): SceneRes {
            return SceneRes(source.readInt(), source.readString())
        }

        override fun newArray(size: Int): Array<SceneRes?> {
            return arrayOfNulls(size)
        }
    }
}
