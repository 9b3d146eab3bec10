package com.quaberia.diy.theme.res.model

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.bralerix.app.data.model.common.Lock
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * Items with no diyContent are dropped. Missing title, thumb or key become empty strings, and a
 * missing lock becomes Lock(0).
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

fun List<DiyResourceItem>.toDiyButtonEffectList() = filter { it.diyContent?.isUrlNullOrEmpty() == false }.map {
    ButtonEffectItem().apply {
        title = it.title ?: ""
        key = it.key ?: ""
        // The type comes from the content, not from the item's own type field.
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

fun List<DiyResourceItem>.toDiySoundList() = filter { it.diyContent?.isUrlNullOrEmpty() == false }.map {
    Sound().apply {
        key = it.key
        // Every DIY sound gets the fixed type 5, and its name is taken from the key.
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
        // getIdentifier returns 0 when no drawable has that name, so a null or unknown icon falls
        // back to sound_item_img.
        val icon = if (iconName == null) 0 else resources.getIdentifier(iconName, "drawable", context.packageName)
        ContextCompat.getDrawable(
            context, if (icon == 0) R.drawable.sound_item_img else icon
        )
    } catch (e: Exception) {
        e.printStackTrace()
        ContextCompat.getDrawable(context, R.drawable.sound_item_img)
    }
}
