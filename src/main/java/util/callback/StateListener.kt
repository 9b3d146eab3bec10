/*
 * Defines a listener for paired show and hide notifications.
 */
package util.callback

interface StateListener {
    fun onShow()

    fun onHide()
}
