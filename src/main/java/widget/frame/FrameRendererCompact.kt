package widget.frame

import com.kk.widget.model.WidgetSize

/**
 * The calendar preview with half the padding and smaller text.
 */
class FrameRendererCompact : FrameRendererStandard() {
    override val horizontalPaddingDp = 10

    override fun textSizeSp(widgetSize: WidgetSize): Int = when (widgetSize) {
        WidgetSize.SMALL -> 4
        WidgetSize.MEDIUM -> 6
        WidgetSize.LARGE -> 11
    }
}
