package ads.nativead

/**
 * 广告布局提供者
 * 必须实现此接口来提供广告视图的布局 ID
 */
interface AdLayoutProvider {
    /**
     * Returns the layout and view ids that a native ad view is bound with.
     */
    fun getIds(): AdLayoutIds
}
