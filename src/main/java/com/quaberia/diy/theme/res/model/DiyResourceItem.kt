/*
 * Describes one downloadable DIY theme resource and converts lists of them into the models used
 * for backgrounds, buttons, button effects and sounds. Each converter drops items with no content;
 * the button, effect and sound converters also drop items whose URL is null or empty. Null fields
 * are then replaced with empty strings or a Lock(0) default. Parcelable code writes each nullable
 * nested object behind an int presence flag, and the private constructor reads the fields back in
 * the numbered order the writer uses.
 */
package com.quaberia.diy.theme.res.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Lock
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

@Keep
data class DiyResourceItem(
    val title: String?,
    val type: Int,
    val thumbUrl: String?,
    val key: String?,
    val diyContent: DiyItemContent?,
    val authorId: Int,
    val lock: Lock?,
) :
    Parcelable {
    /**
     * Arguments are evaluated in order, so each readInt flag is consumed just before the nested
     * object it guards; reordering them would misalign the Parcel.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        // 5.diyContent
        if (parcel.readInt() == 0) null else DiyItemContent.CREATOR.createFromParcel(parcel),
        // 6.authorId
        parcel.readInt(),
        // 7.lock
        if (parcel.readInt() != 0) Lock.CREATOR.createFromParcel(parcel) else null,
    ) {
    }

    /**
     * Example: an item with diyContent but no lock writes title, type, thumbUrl, key, 1, the
     * content's URL and type, authorId, then 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 1.title
        parcel.writeString(title)
        // 2.type
        parcel.writeInt(type)
        // 3.thumbUrl
        parcel.writeString(thumbUrl)
        // 4.key
        parcel.writeString(key)
        // 5.diyContent
        if (diyContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            diyContent.writeToParcel(parcel, flags)
        }
        // 6.authorId
        parcel.writeInt(authorId)
        // 7.lock
        if (lock == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lock.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiyResourceItem> {
        override fun createFromParcel(parcel: Parcel): DiyResourceItem {
            val item = DiyResourceItem(parcel)
            return item
        }

        override fun newArray(size: Int): Array<DiyResourceItem?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * Only a null diyContent is dropped, so items with an empty content URL still pass; each result is
 * tagged with groupName as its group title.
 */
fun List<DiyResourceItem>.toDiyBackgroundList(groupName: String): List<DiyBackgroundItem> = filter { it.diyContent != null }.map {
    DiyBackgroundItem(
        it.title ?: "",
        it.type,
        it.thumbUrl ?: "",
        it.key ?: "",
        it.diyContent ?: DiyItemContent(""),
        it.authorId,
        it.lock ?: Lock(0)
    ).apply { this.groupTitle = groupName }
}

/**
 * Comparing with false drops both a null content and a content whose URL is null or empty.
 */
fun List<DiyResourceItem>.toDiyButtonEffectList() = filter { it.diyContent?.isUrlNullOrEmpty() == false }.map {
    ButtonEffectItem().apply {
        title = it.title ?: ""
        key = it.key ?: ""
        // The zip and its folder are named after the key, as DIY sounds are.
        name = it.key ?: ""
        type = it.diyContent?.type ?: 0
        thumbUrl = it.thumbUrl
        resourceUrl = it.diyContent?.resourceURL ?: ""
        lock = it.lock ?: Lock(0)
    }
}

fun List<DiyResourceItem>.toDiyButtonList() = filter { !it.diyContent?.resourceURL.isNullOrEmpty() }.map {
    DiyButtonItem(
        it.key ?: "",
        it.thumbUrl ?: "",
        it.diyContent?.resourceURL ?: "",
        it.lock ?: Lock(0)
    ).apply { title = it.title ?: "" }
}

/**
 * Each sound takes the key as its name and the content URL as its download URL, has its type fixed
 * at 5, and is wrapped together with its lock.
 */
fun List<DiyResourceItem>.toDiySoundList() = filter { it.diyContent?.isUrlNullOrEmpty() == false }.map {
    Sound().apply {
        key = it.key
        type = 5
        preview = it.thumbUrl
        download_url = it.diyContent?.resourceURL ?: ""
        name = it.key ?: ""
        title = it.title
    }.let { sound ->
        DiySoundItem(sound, it.lock ?: Lock(0))
    }
}


@SuppressLint("DiscouragedApi")
fun Sound.getLocalSoundDrawable(context: Context): Drawable? {
    val resources = context.resources
    return try {
        val iconName = this.icon
        // getIdentifier returns 0 for an unknown name, so a null icon name and an unmatched one
        // both fall back to the default sound image.
        val icon = if (iconName == null) 0 else resources.getIdentifier(iconName, "drawable", context.packageName)
        ContextCompat.getDrawable(
            context, if (icon == 0) R.drawable.sound_item_img else icon
        )
    } catch (e: Exception) {
        // Any failure during the lookup also yields the default image instead of propagating the
        // exception.
        e.printStackTrace()
        ContextCompat.getDrawable(context, R.drawable.sound_item_img)
    }
}
