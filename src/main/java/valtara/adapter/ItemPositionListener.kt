/*
 * Callback interface reporting a selected position to a listener as an Int.
 */
package valtara.adapter

interface ItemPositionListener {
    fun onPositionSelected(position: Int)
}
