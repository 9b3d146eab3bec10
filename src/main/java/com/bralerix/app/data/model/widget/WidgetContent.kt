/*
 * Wraps an optional list of Widget configurations so it can travel in a Parcel. The list is
 * written as a presence flag, then a size, then each widget in turn, and the CREATOR reads them
 * back in that same order.
 */
package com.bralerix.app.data.model.widget

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.kk.widget.model.Widget

@Keep
data class WidgetContent(
    val widgetConfigs: List<Widget>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 0 marks a null list and 1 a present one; an empty list writes 1 and then size 0, so it
        // reads back as an empty list, not null.
        if (widgetConfigs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(widgetConfigs.size)
            widgetConfigs.forEach { parcel.writeParcelable(it, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WidgetContent> {
            @Suppress("unchecked_cast")
            override fun createFromParcel(parcel: Parcel) = WidgetContent(
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    List(size) {
                        parcel.readParcelable<Widget>(WidgetContent::class.java.classLoader)
                    } as List<Widget>
                }
            )
            override fun newArray(size: Int) = arrayOfNulls<WidgetContent?>(size)
        }
    }
}
