package com.kk.widget.provider

import com.kk.widget.model.WidgetSize

/** The medium home-screen widget (4x2 cells). */
class Widget4x2Provider : BaseWidgetProvider() {
    override val widgetSize = WidgetSize.MEDIUM
}
