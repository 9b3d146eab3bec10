/*
 * Callback contract telling an implementer which of two tabs was selected.
 */
package com.bralerix.app.main

interface ChangedListener {

    fun onFirstTabSelect()

    fun onSecondTabSelect()
}
