/*
 * Callback interface notifying a listener when a HashTagItemGroup is selected.
 */
package valtara.hashtag

import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup

interface HashTagGroupListener {

    fun onGroupSelected(item: HashTagItemGroup)
}
