/*
 * Copies the content and display fields of one Widget onto another in place, and adds a null-safe
 * check of a widget's type. syncWidget overwrites each listed field of the receiver with the value
 * from newWidget, while isClickChange reads only type.
 */
package com.kk.widget.model

fun Widget.syncWidget(newWidget: Widget, updateWidgetId: Boolean = false) {
    // widgetId is copied only on request, so by default the receiver keeps its own id while taking
    // all other fields.
    if (updateWidgetId)
        widgetId = newWidget.widgetId
    title = newWidget.title
    font = newWidget.font
    textColor = newWidget.textColor
    widgetLayout = newWidget.widgetLayout
    dailyQuote = newWidget.dailyQuote
    bgS = newWidget.bgS
    bgM = newWidget.bgM
    bgL = newWidget.bgL
    imgS = newWidget.imgS
    imgM = newWidget.imgM
    imgL = newWidget.imgL
    dailyQuote = newWidget.dailyQuote
    type = newWidget.type
    key = newWidget.key
    icBattery = newWidget.icBattery
    bg = newWidget.bg
    backgroundL = newWidget.backgroundL
    backgroundM = newWidget.backgroundM
    backgroundS = newWidget.backgroundS
    backgroundS = newWidget.backgroundS
    progressL = newWidget.progressL
    progressM = newWidget.progressM
    progressS = newWidget.progressS

    isRotate = newWidget.isRotate
    status = newWidget.status
    ring = newWidget.ring

    imagesM = newWidget.imagesM
    imagesL = newWidget.imagesL
    zipUrl = newWidget.zipUrl
    sound = newWidget.sound
    previewsS = newWidget.previewsS
    previewsM = newWidget.previewsM
    previewsL = newWidget.previewsL
    localSoundPath = newWidget.localSoundPath
}

fun Widget?.isClickChange(): Boolean {
    return this != null && type == WidgetType.CLICK_CHANGE
}
