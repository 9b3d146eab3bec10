package com.bralerix.app.detail.britenix

/**
 * Receives taps on preview items. The content is an empty string when the item had no text.
 */
interface BriteNixItemStateListener {

    /**
     * @param content britenix 内容
     * @param position item在Recyclerview中的position
     */
    fun onContentClick(content: String, position: Int)
}
