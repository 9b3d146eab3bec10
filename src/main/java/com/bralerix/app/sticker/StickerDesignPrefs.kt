/*
 * Decides whether each of three guide overlays should appear on the sticker design page. Each
 * overlay has its own in-memory flag, which starts true and is not saved. That flag is combined
 * with a stored preference that reads true until markStickerDesignShown writes false. From then on
 * every shouldShow getter returns false, across restarts, even if the flags are switched back on.
 */
package com.bralerix.app.sticker

import com.bralerix.application.AppInstance
import util.PrefUtils

object StickerDesignPrefs {

    /**
     * 控制是否弹出第一次引导浮层
     */
    private var firstGuideEnabled: Boolean = true


    /**
     * 控制是否弹出第二次引导浮层
     */
    private var secondGuideEnabled: Boolean = true

    /**
     * 控制是否弹出第三次引导浮层
     */
    private var thirdGuideEnabled: Boolean = true

    // 设计页面被标记为已打开之前为 true
    private val hasShownStickerDesign: Boolean get() = PrefUtils.getBoolean(AppInstance.getInstance().context, "pref_has_show_sticker_design", true)

    /**
     * This only restores the in-memory flags. It cannot bring the guides back once the stored
     * preference has become false.
     */
    fun enableAllGuides(){
        setFirstGuideEnabled(true)
        setSecondGuideEnabled(true)
        setThirdGuideEnabled(true)
    }

    // 第一次是否需要弹框
    val shouldShowFirstGuide: Boolean get() = firstGuideEnabled && hasShownStickerDesign

    // 第二次是否需要弹框
    val shouldShowSecondGuide: Boolean get() = secondGuideEnabled && hasShownStickerDesign

    // 第三次是否需要弹框
    val shouldShowThirdGuide: Boolean get() = thirdGuideEnabled && hasShownStickerDesign

    /**
     * 标记进入过表情包自定义字体的设计页面
     */
    fun markStickerDesignShown() {
        // Writing false is what closes all three guides, because the getter reads this key with a
        // default of true.
        PrefUtils.putBoolean(AppInstance.getInstance().context, "pref_has_show_sticker_design", false)

    }

    fun setFirstGuideEnabled(isShow:Boolean){
        firstGuideEnabled=isShow
    }
    fun setSecondGuideEnabled(isShow:Boolean){
        secondGuideEnabled=isShow
    }
    fun setThirdGuideEnabled(isShow:Boolean){
        thirdGuideEnabled=isShow
    }
}
