/*
 * Defines a source-only annotation whose companion holds a fixed set of string constants naming
 * pages and entry points, each marked with the annotation itself. Parameters or fields tagged
 * @PageSource are meant to take one of these values. Because retention is SOURCE, the marker is
 * dropped from compiled classes, so any checking happens only in source.
 */
package com.kk.widget.model

@Retention(AnnotationRetention.SOURCE)
annotation class PageSource {
    /**
     * Constants sit in the annotation's own companion so callers write PageSource.HOME. The string
     * values are what get passed around, so renaming a value changes what receivers see.
     */
    companion object {
        /**
         * 首页
         */
        @PageSource
        const val HOME = "home"

        /**
         * 首页-壁纸库
         */
        @PageSource
        const val HOME_LIST = "home_list"

        /**
         * 首页-我的
         */
        @PageSource
        const val HOME_MINE = "mine"

        /**
         * widget分页
         */
        @PageSource
        const val WIDGET = "widget"

        /**
         * widget库跳转详情
         */
        @PageSource
        const val WIDGET_LIBRARY = "widget_library"

        /**
         * 壁纸库跳转详情
         */
        @PageSource
        const val WALLPAPER_LIBRARY = "wallpaper_library"

        /**
         * 套装详情
         */
        @PageSource
        const val WIDGET_DETAIL = "widget_detail"

        /**
         * 壁纸详情
         */
        @PageSource
        const val THEME_DETAIL = "theme_detail"

        /**
         * 套装 & 壁纸解锁弹窗
         */
        @PageSource
        const val UNLOCK_DIALOG = "unlock_dialog"

        /**
         * 添加挂件成功页面
         */
        @PageSource
        const val ADD_SUCCESS = "add_success"

        /**
         * 创建icon
         */
        @PageSource
        const val DIY_ICON = "diy_icon"


        /**
         * 编辑挂件
         */
        @PageSource
        const val EDIT_WIDGET = "edit_widget"
    }
}
