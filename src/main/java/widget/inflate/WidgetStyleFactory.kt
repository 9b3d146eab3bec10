/*
 * Maps a widget's numeric type and layout to the resource string shown for it at a given size, and
 * to the WidgetInflater that renders it. resolveWidgetResource chooses among the size-specific
 * background, image and preview fields or the background list. createInflater picks a renderer,
 * and styleType 1 selects the compact variant where one exists.
 */
package widget.inflate

import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import widget.allinone.DailyGroupGifRenderer
import widget.frame.FrameRendererCompact
import widget.frame.FrameRendererStandard
import widget.group.GroupRendererCompact
import widget.group.GroupRendererStandard
import widget.quote.DailyQuoteRendererCompact
import widget.quote.DailyQuoteRendererStandard

object WidgetStyleFactory {
    /**
     * Takes the first bg entry containing the size marker (bg_l, bg_m or bg_s) and falls back to
     * the last entry when none matches. That fallback needs a non-empty list, since last() throws
     * on an empty one.
     */
    private fun resolveBackground(widget: Widget, widgetSize: WidgetSize): String? {
        val list = widget.bg ?: return null
        val filtered = when (widgetSize) {
            WidgetSize.LARGE -> list.find { it.contains("bg_l") }
            WidgetSize.MEDIUM -> list.find { it.contains("bg_m") }
            WidgetSize.SMALL -> list.find { it.contains("bg_s") }
        }
        return if (filtered.isNullOrEmpty()) {
            list.last()
        } else {
            filtered
        }
    }

    private fun getBackgroundBySize(widget: Widget, widgetSize: WidgetSize): String? {
        return when (widgetSize) {
            WidgetSize.LARGE -> widget.bgL
            WidgetSize.MEDIUM -> widget.bgM
            WidgetSize.SMALL -> widget.bgS
        }
    }

    private fun createFrameStyle(styleType: Int): WidgetInflater {
        return if (styleType == 1) FrameRendererCompact() else FrameRendererStandard()
    }

    private fun createGroupStyle(styleType: Int): WidgetInflater {
        return if (styleType == 1) GroupRendererCompact() else GroupRendererStandard()
    }

    fun getImage(widget: Widget, widgetSize: WidgetSize): String? {
        return when (widgetSize) {
            WidgetSize.LARGE -> widget.imgL
            WidgetSize.MEDIUM -> widget.imgM
            WidgetSize.SMALL -> widget.imgS
        }
    }

    /**
     * Types 1 and 5 always use the size's background field. Type 3 uses it for layouts 1 to 6 and
     * type 4 for layouts 1 to 3; otherwise they use the size's image, so type 4 with layout 5 at
     * MEDIUM returns imgM. Type 24 uses previews, and type 15 with layout 4 searches the bg list.
     */
    fun resolveWidgetResource(widget: Widget, widgetSize: WidgetSize): String? {
        return when (widget.type) {
            1 -> {
                getBackgroundBySize(widget, widgetSize)
            }
            3 -> {
                if (widget.widgetLayout in 1..6)
                    getBackgroundBySize(widget, widgetSize)
                else
                    getImage(widget, widgetSize)
            }
            4 -> {
                if (widget.widgetLayout in 1..3) {
                    getBackgroundBySize(widget, widgetSize)
                } else {
                    getImage(widget, widgetSize)
                }
            }
            5 -> {
                getBackgroundBySize(widget, widgetSize)
            }
            24 -> {
                getPreviews(widget, widgetSize)
            }
            15 -> {
                if (widget.widgetLayout == 4) {
                    resolveBackground(widget, widgetSize)
                } else {
                    getImage(widget, widgetSize)
                }
            }
            else -> getImage(widget, widgetSize)
        }
    }

    private fun getPreviews(widget: Widget, widgetSize: WidgetSize): String? {
        return when (widgetSize) {
            WidgetSize.LARGE -> widget.previewsL
            WidgetSize.MEDIUM -> widget.previewsM
            WidgetSize.SMALL -> widget.previewsS
        }
    }

    private fun createTypeStyle(styleType: Int): WidgetInflater {
        return if (styleType == 1) DailyQuoteRendererCompact() else DailyQuoteRendererStandard()
    }

    /**
     * Type 1 ignores styleType. Type 15 gets a renderer only for layout 4, and every other type,
     * including 24, gets null, so callers must handle a missing inflater.
     */
    fun createInflater(widget: Widget, styleType: Int = 0): WidgetInflater? {
        return when (widget.type) {
            1 -> return DefaultWidgetInflater()
            3 -> createGroupStyle(styleType)
            4 -> createFrameStyle(styleType)
            5 -> createTypeStyle(styleType)
            15 -> {
                if (widget.widgetLayout == 4) {
                    createDefaultStyle(styleType)
                } else {
                    null
                }
            }
            else -> null
        }
    }

    /**
     * styleType is unused; each call returns a new DailyGroupGifRenderer.
     */
    private fun createDefaultStyle(styleType: Int): WidgetInflater {
        return DailyGroupGifRenderer()
    }

}
