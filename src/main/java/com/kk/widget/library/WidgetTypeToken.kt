/*
 * Gson type token letting the file reader deserialize Widget objects.
 */
package com.kk.widget.library

import com.google.gson.reflect.TypeToken
import com.kk.widget.model.Widget

class WidgetTypeToken : TypeToken<Widget>() {
}
