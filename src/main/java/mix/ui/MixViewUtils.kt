/*
 * Stateless helpers shared by view holders and debug logging; the only data kept is the fixed list
 * of highlight drawables.
 */
package mix.ui

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import config.AppConfig
import app.util.bindClick
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/*
 * 共享视图工具：
 * - logDebug：仅在 DEV 开启时打印的调试日志。
 * - setDebouncedClickListener：以 300 间隔绑定 itemView 的点击。
 * - getHighlightDrawable：按位置轮转的高亮背景。
 */

fun logDebug(msg: String) {
    if (AppConfig.DEV) Log.d("mixr", msg)
}

fun RecyclerView.ViewHolder.setDebouncedClickListener(listener: (View) -> Unit): RecyclerView.ViewHolder {
    this.itemView.bindClick(300) { view ->
        listener.invoke(view)
    }
    return this
}

fun getHighlightDrawable(position: Int): Int {
    // The position wraps around the four drawables: position 5 gives 5 % 4 = 1, the second
    // background. The position must be non-negative, since a negative value gives a negative
    // index.
    return highlightDrawables[position % highlightDrawables.size]
}

private val highlightDrawables = listOf(
    R.drawable.bg_highlight_item_1,
    R.drawable.bg_highlight_item_2,
    R.drawable.bg_highlight_item_3,
    R.drawable.bg_highlight_item_4,
)
