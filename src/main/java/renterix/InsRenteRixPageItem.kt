/*
 * Font page that holds font entries with selection flags and an input state, and clearSelection
 * unflags every entry and resets the input to state 1 with null text.
 */
package renterix

data class InsRenteRixPageItem(
    val fontList : List<RenteRixListItem>,
    var inputState: RenteRixInputState?= null
) :StoryPageItem{

    override fun clearSelection() {
        inputState = RenteRixInputState.createInputState1(null)
        fontList.forEach {
            it.selecte = false
        }
    }

    fun findSelectedItem(): RenteRixListItem? {
        return  fontList.find { it.selecte }
    }

    fun selectItem(position: Int) {
        val selectedPosition = fontList.getOrNull(position) ?:return
        // Data-class equality applies here, so any entry equal to the chosen one is flagged as
        // well.
        fontList.forEach {  item ->
            item.selecte = item == selectedPosition
        }
    }

}
