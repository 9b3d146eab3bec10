/*
 * Models one item of a DIY theme list by an integer type, an image URL and optional drawable, URI,
 * sound and font; isNeedAdd reads the type to pick which of these counts as content and returns
 * true only while it is missing.
 */
package com.quaberia.diy.theme.create.model

import android.net.Uri
import androidx.annotation.DrawableRes
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.bralerix.font.FontInfo

data class DiyStayItem(
    val type: Int,
    var imgUrl: String,
) {
    @DrawableRes var localImageRes: Int = 0
    var localImageUri: Uri? = null
        set(value) {
            field = value
        }
    var sound: Sound? = null
        set(value) {
            field = value
        }
    var fontInfo: FontInfo? = null
        set(value) {
            field = value
        }

    /**
     * 是否需要最后添加的loadingItem
     *
     */
    fun isNeedAdd(): Boolean {
        // 标识需要的type
        when(type) {
            1 -> {
                // 如果是需要加载的图片地址
                if (imgUrl.isNotEmpty()||localImageRes != 0) return false
            }
            // A null or placeholder font keeps the result true.
            2 -> {
                fontInfo?.also {
                    if (!it.isPlaceholder()) return false
                }
            }
            3 -> {
                if (imgUrl.isNotEmpty()) return false
            }
            // A null sound, or one whose type is 1, keeps the result true.
            4 -> {
                sound?.also {
                    if (it.type != 1) return false
                }
            }
            // 其他的默认图片加载中
            else -> {
                if (imgUrl.isNotEmpty()||localImageUri != null) return false
            }
        }
        return true
    }
}
