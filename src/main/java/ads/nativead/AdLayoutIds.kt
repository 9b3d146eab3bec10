package ads.nativead

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

/**
 * A value of -1 means the layout has no such view, so the ids with a default may be left as is.
 */
interface AdLayoutIds {
    
    @get:LayoutRes
    val layoutId: Int
    
    @get:IdRes
    val titleId: Int
    
    @get:IdRes
    val bodyId: Int get() = -1
    
    @get:IdRes
    val callToActionId: Int
    
    @get:IdRes
    val iconId: Int get() = -1

    /**
     * 以下为默认实现（返回 -1），方便简单的时候直接使用
     */
    @get:IdRes
    val mediaContentId: Int get() = -1
    
    @get:IdRes
    val advertiserId: Int get() = -1

    @get:IdRes
    val optionsViewId: Int get() = -1
}
