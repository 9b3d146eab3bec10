package ads.nativead

/**
 * 广告布局注册表接口
 * 允许通过 oid 获取广告布局提供者
 */
interface AdLayoutRegistry {

    /**
     * Returns null when no provider is registered for the oid.
     */
    fun get(oid: String): AdLayoutProvider?
}
