/*
 * A selectable font entry backed by FontInfo. Its isFree and isLocked flags are computed at
 * construction from the subscription state and FontOtherManager, and refreshStatus can recompute
 * them later. Through BaseFontItem it supplies the typeface, the key, and sticker background and
 * color keys taken from the optional extra. Parceling writes the key, the lock type, the FontInfo
 * and a presence-flagged extra. The two status flags are not parceled; init recomputes them on the
 * rebuilt object.
 */
package com.bralerix.handwriting.model.other

import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable

import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.application.AppInstance
import com.bralerix.font.FontInfo
import com.bralerix.handwriting.model.BaseFontItem
import com.bralerix.handwriting.other.FontOtherManager

class FontOtherItem(
    val fontKey: String,
    val lockType: Int,
    val fontInfo: FontInfo,
    var extra: FontOtherExtra? = null,
) : BaseFontItem, Parcelable {

    var isFree = false
    var isLocked = false

    init {
        refreshStatus()
    }

    /**
     * Subscribers always count as free; for everyone else, only lockType 0 is free. isLocked comes
     * from FontOtherManager separately from isFree.
     */
    fun refreshStatus() {
        // 判断是不是VIP用户
        isFree = if (Subscribe2.isSubscribed()) {
            true
        } else {
            // lock type 0 means free
            lockType == 0
        }
        isLocked = FontOtherManager.isFontLocked(this)
    }

    override fun getTypeface(): Typeface = fontInfo.getTypeface(AppInstance.getInstance().context)

    override fun getKey(): String = fontKey

    /**
     * Returns null when either extra or its sticker design is absent.
     */
    override fun getStickerFontBgKey(): String? = extra?.stickerDesignInfo?.bgKey

    override fun getStickerFontColorKey(): String? = extra?.stickerDesignInfo?.colorKey

    fun canApply(): Boolean {
        return isFree || isLocked
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fontKey)
        parcel.writeInt(lockType)
        parcel.writeParcelable(fontInfo, flags)
        if (extra == null) {
            parcel.writeInt(0)
        } else {
            // Uses the same 0/1 flag layout as FontOtherExtra. The extra's own fields follow the
            // flag directly.
            parcel.writeInt(1)
            extra!!.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FontOtherItem> {
        override fun createFromParcel(parcel: Parcel): FontOtherItem {
            return FontOtherItem(
                parcel.readString()!!,
                parcel.readInt(),
                fontInfo = parcel.readParcelable<FontInfo>(FontOtherItem::class.java.classLoader)!!,
                extra = if (parcel.readInt() == 0) {
                    null
                } else {
                    FontOtherExtra.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<FontOtherItem?> {
            return arrayOfNulls(size)
        }
    }
}
