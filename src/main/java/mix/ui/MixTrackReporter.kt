/*
 * Builds a TrackSpec from a clicked resource and reports it through TrackReporter as a
 * download_click event under the given layout name. The item's kind comes from the wrapper's view
 * type together with the item's class, or from the class alone on the icon and ins path. Items
 * that match no case report nothing. Every report that is sent carries the page source and the
 * layout index as a string extra.
 */
package mix.ui

import app.track.ins.ResType
import app.track.ins.TrackReporter
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.wallpaper.module.Wallpaper
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.bralerix.mix.data.MixResourceWrapperItem

/**
 * 混合资源打点上报工具类
 */
object MixTrackReporter {
    
    /**
     * 下载点击打点（键盘、字体、主题、图标、壁纸、ins）
     * 
     * @param wrapperItem 包装的资源项
     * @param reportLayout 打点布局参数
     * @param source 页面来源
     * @param layout 布局索引，作为 layout 附加参数上报
     */
    fun reportDownloadClick(
        wrapperItem: MixResourceWrapperItem,
        reportLayout: String,
        source: String,
        layout: Int
    ) {
        val trackSpec = TrackSpec()
        trackSpec.pageName = source
        
        val viewType = wrapperItem.viewType
        val currentItem = wrapperItem.item
        
        // Both the view type and the runtime class must match. For example, viewType 4 with a
        // ThemePackItem reports a theme pack, while viewType 5 with the same class reports an
        // icon. Any other pairing returns without reporting.
        when {
            // 字体
            viewType == 3 
                && currentItem is ZalleRioResourceItem -> {
                val font = currentItem.resource
                // A font that is already added sends no download click.
                if (font.isAdded) return
                trackSpec.type = ResType.COOL_FONT.typeName
                // A font with no preview or id is reported with an empty title and key.
                trackSpec.title = font.preview ?: ""
                trackSpec.key = font.id ?: ""
            }
            // 主题
            viewType == 4 
                && currentItem is ThemePackItem -> {
                trackSpec.type = ResType.THEME_PACK.typeName
                trackSpec.title = currentItem.title ?: ""
                trackSpec.key = currentItem.key ?: ""
            }
            // 图标
            viewType == 5 
                && currentItem is ThemePackItem -> {
                trackSpec.type = ResType.ICON.typeName
                trackSpec.title = currentItem.title ?: ""
                trackSpec.key = currentItem.key ?: ""
            }
            // 壁纸
            viewType == 6 
                && currentItem is Wallpaper -> {
                trackSpec.type = ResType.WALLPAPER.typeName
                trackSpec.title = currentItem.title
                trackSpec.key = currentItem.key
            }
            // highlight
            viewType == 7 
                && currentItem is HighlightItem -> {
                trackSpec.type = ResType.INS.typeName
                trackSpec.title = currentItem.title ?: ""
                trackSpec.key = currentItem.key ?: ""
            }
            // keyboard
            viewType == 8 
                && currentItem is KeyboardListItem -> {
                trackSpec.type = ResType.KEYBOARD.typeName
                trackSpec.title = currentItem.name
                trackSpec.key = currentItem.key
            }
            else -> return
        }
        
        // The layout index is sent as a string extra, so layout 2 goes out as "2".
        trackSpec.putExtra("layout", layout.toString())
        TrackReporter.report(reportLayout, "download_click", trackSpec)
    }
    
    /**
     * 图标、ins 点击打点
     * 
     * @param item 原始资源对象（HighlightItem 或 ThemePackItem）
     * @param reportLayout 打点布局参数
     * @param source 页面来源
     * @param layout 布局索引，作为 layout 附加参数上报
     */
    fun reportInsOrIconClick(
        item: Any,
        reportLayout: String,
        source: String,
        layout: Int
    ) {
        val trackSpec = TrackSpec()
        trackSpec.pageName = source
        
        // Here the class alone decides the type: a ThemePackItem is always reported as an icon,
        // never as a theme pack, under the same download_click event name.
        when (item) {
            is HighlightItem -> {
                trackSpec.type = ResType.INS.typeName
                trackSpec.title = item.title ?: ""
                trackSpec.key = item.key ?: ""
            }
            is ThemePackItem -> {
                trackSpec.type = ResType.ICON.typeName
                trackSpec.title = item.title ?: ""
                trackSpec.key = item.key ?: ""
            }
            else -> return
        }
        
        trackSpec.putExtra("layout", layout.toString())
        TrackReporter.report(reportLayout, "download_click", trackSpec)
    }
}
