/*
 * Holds the Int codes of widget types in the annotation's companion. The codes have gaps, so they
 * are not indices.
 */
package com.kk.widget.model

annotation class WidgetType {

    companion object {
        const val DIGITAL_CLOCK = 3
        const val CALENDAR = 4
        const val DAILY_QUOTE = 5
        const val WEATHER = 6
        const val ANALOG_CLOCK = 1
        const val EQUIPMENT_PANEL = 9
        const val BATTERY = 15
        const val DYNAMICS = 16
        const val CLICK_CHANGE = 24
    }

}
