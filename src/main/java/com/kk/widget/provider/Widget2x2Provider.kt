package com.kk.widget.provider

import com.kk.widget.model.WidgetSize

/** The small home-screen widget (2x2 cells). */
class Widget2x2Provider : BaseWidgetProvider() {
    override val widgetSize = WidgetSize.SMALL
}
