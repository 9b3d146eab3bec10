/*
 * Receives every option selected on any element page so that the page can react.
 */
package com.quaberia.diy.talletor.element

import com.quaberia.diy.talletor.model.option.TalleTorOption

interface OptionSelectionListener {
    fun onSelectOptions(option: TalleTorOption)
}
