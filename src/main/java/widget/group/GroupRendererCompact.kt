package widget.group

import com.kk.widget.model.WidgetSize

/**
 * The digital clock preview with half the padding and smaller text.
 */
class GroupRendererCompact : GroupRendererStandard() {
    override val horizontalPaddingDp = 10

    override fun textSizeSp(widgetSize: WidgetSize): Int = when (widgetSize) {
        WidgetSize.SMALL -> 8
        WidgetSize.MEDIUM -> 12
        WidgetSize.LARGE -> 20
    }
}
