/*
 * Mutable event record; clear resets every field to empty.
 */
package app.diy

data class ReportEvent(
    var category: String = "",
    var title: String = "",
    var key: String = ""
) {
    fun clear() {
        category = ""
        title = ""
        key = ""
    }
}
