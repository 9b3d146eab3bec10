/*
 * Holds a position and widget size, plus an index that callers can reassign.
 */
package com.bralerix.app.ui.widget.model

import com.kk.widget.model.WidgetSize

data class ClickSwitchItem(val position: Int, val widgetSize: WidgetSize, var index: Int)
