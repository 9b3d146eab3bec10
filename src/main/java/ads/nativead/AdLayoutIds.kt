package ads.nativead

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

/**
 * A value of -1 means the layout has no such view, so the last three ids may be left as is.
 */
interface AdLayoutIds {
    
    @LayoutRes
    fun getLayoutId(): Int
    
    @IdRes
    fun getTitleId(): Int
    
    @IdRes
    fun getBodyId(): Int
    
    @IdRes
    fun getCallToActionId(): Int
    
    @IdRes
    fun getIconId(): Int

    /**
     * 以下为默认实现（返回 -1），方便简单的时候直接使用
     */
    @IdRes
    fun getMediaContentId(): Int = -1
    
    @IdRes
    fun getAdvertiserId(): Int = -1

    @IdRes
    fun getOptionsViewId(): Int = -1
}
