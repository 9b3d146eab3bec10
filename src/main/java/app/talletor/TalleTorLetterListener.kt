/*
 * Defines callbacks for selecting a TalleTorLetter at a list position and for confirming the
 * choice.
 */
package app.talletor

import com.quaberia.diy.talletor.model.create.TalleTorLetter

interface TalleTorLetterListener {
    fun onConfirm()

    fun onLetterSelected(item: TalleTorLetter, position: Int)
}
