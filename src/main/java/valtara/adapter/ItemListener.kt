/*
 * Callback interface notifying a listener that an item of type C was selected.
 */
package valtara.adapter

interface ItemListener<C> {
    fun onItemSelected(item: C)
}
