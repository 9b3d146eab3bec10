/*
 * Models a hashtag API response with an error code, a message, a success flag and optional data.
 * Gson can fill it from JSON, and it can also be written to a Parcel. The serialized names accept
 * either errCode or errorCode, and either errMessage or errorMsg. In the Parcel, the fields go in
 * the order errCode, errMessage, success as an int, a 0/1 presence flag, then the nested data.
 * getAllItems flattens a section list into one list of item groups.
 */
package com.bralerix.inputmethod.hashtag.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HashTagApiResult(
    @SerializedName(value = "errCode", alternate = ["errorCode"])
    val errCode: String? = null,
    @SerializedName(value = "errMessage", alternate = ["errorMsg"])
    val errMessage: String? = null,
    val success: Boolean = false,
    val data: HashTagApiData? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(errCode)
        dest.writeString(errMessage)
        // success is written as an int, 1 or 0; reading treats any nonzero int as true.
        dest.writeInt(if (success) 1 else 0)
        if (data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            data.writeToParcel(dest, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<HashTagApiResult> = object : Parcelable.Creator<HashTagApiResult> {
            override fun createFromParcel(source: Parcel): HashTagApiResult {
                val errCode: String? = source.readString()
                val errMessage: String? = source.readString()
                val success: Boolean = source.readInt() != 0
                val data: HashTagApiData? =
                    if (source.readInt() == 0) null else HashTagApiData.CREATOR.createFromParcel(source)
                return HashTagApiResult(errCode, errMessage, success, data)
            }

            override fun newArray(size: Int): Array<HashTagApiResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/**
 * Returns an empty list for null or empty input. Otherwise it keeps, in order, the sections whose
 * items are non-null and non-empty, and appends all their groups. For example, sections with 2
 * groups, null and 3 groups give 5 groups.
 */
fun List<HashTagApiSection>?.getAllItems(): List<HashTagItemGroup> {
    if (this == null || isEmpty()) {
        return listOf()
    }
    val result = arrayListOf<HashTagItemGroup>()
    val sectionList = arrayListOf<HashTagApiSection>()
    forEach { section ->
        section.items?.let {
            if (it.isNotEmpty()) {
                sectionList.add(section)
            }
        }
    }
    for (section in sectionList) {
        section.items?.let {
            if (it.isNotEmpty()) {
                result.addAll(it)
            }
        }
    }
    return result
}
