/*
 * Joins the widgets' types with underscores. For example, types a, b and c give "a_b_c", and an
 * empty list gives "".
 */
package app.track.ins

import com.kk.widget.model.Widget

object WidgetTypeJoiner {

    /** Joins the widgets' types with "_". */
    fun joinWidgetTypes(list: List<Widget>): String {
        val sb = StringBuilder()
        for ((index, widget) in list.withIndex()) {
            sb.append(widget.type)
            // No separator goes after the last item, so the result never ends in "_".
            if (index != list.size - 1) {
                sb.append("_")
            }
        }
        return sb.toString()
    }
}
