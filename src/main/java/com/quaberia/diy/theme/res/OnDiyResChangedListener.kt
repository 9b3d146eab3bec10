/*
 * Callbacks a host activity implements to receive each resource tab's selection and upward list
 * scrolls. DiyResBaseFragment registers an activity as this listener on resume when the activity
 * implements the interface. Every selection callback takes a nullable argument.
 */
package com.quaberia.diy.theme.res

import android.net.Uri
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.bralerix.app.data.model.common.Lock

interface OnDiyResChangedListener {

    /** 作用于背景tab,用户选择背景资源后回调 **/
    fun onSelectBgItem(uri: Uri?, downloadUrl: String?, lock: Lock?, hasPreview: Boolean)

    /** 作用于字体tab,用户选择字体时回调 **/
    fun onSelectFontItem(fontItem: DiyFontInfoItem?)

    /** 作用于按键主题tab,用户选择按键主题时回调 **/
    fun onSelectButtonItem(buttonItem: DiyButtonItem?)

    /** 作用于音效tab,用户选择音效皮肤时回调 **/
    fun onSelectSoundItem(soundItem: DiySoundItem?)

    /** 作用于粒子效果tab,用户选择皮肤时回调 **/
    fun onSelectButtonEffectItem(effectItem: ButtonEffectItem?)

    /** 响应资源列表上滑操作 **/
    fun onScrollingUp(dy: Int)
}
