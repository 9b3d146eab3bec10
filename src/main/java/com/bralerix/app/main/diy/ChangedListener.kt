/*
 * Callbacks a DIY page uses to tell its host that editing finished, the app bar should collapse,
 * banner visibility changed, or to register an editor.
 */
package com.bralerix.app.main.diy

interface ChangedListener {

    /**
     * 完成编辑
     */
    fun onCompleteEdit(hasEmpty: Boolean)

    fun onCloseAppBarLayout()

    fun onShowOrHideBannerAd(hasShow: Boolean)

    /**
     * 注册编辑界面状态监听
     */
    fun onRegisterChangedListener(listener: EditorListener)

    /**
     * 取消注册编辑界面状态监听
     */
    fun unRegisterChangedListener()
}
