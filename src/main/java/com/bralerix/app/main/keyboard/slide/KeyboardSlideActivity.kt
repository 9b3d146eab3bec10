package com.bralerix.app.main.keyboard.slide

import android.content.Context
import android.content.Intent
import app.extension.putSource
import base.BasicActivity
import com.bralerix.app.data.model.keyboard.KeyboardListItem

/**
 * Pages through the keyboards of one list, opened on the tapped one. Its pages
 * (KeyboardSlideFragment) are not in the build yet, so it only carries what its callers hand it.
 */
class KeyboardSlideActivity : BasicActivity() {

    override fun getPageName(): String = "KeyboardSlideActivity"

    companion object {
        const val EXTRA_SLIDE_KEY = "slide_key"
        const val EXTRA_THEME = "theme"
        const val EXTRA_THEME_LIST = "theme_list"

        fun createIntent(
            context: Context,
            slideKey: String?,
            theme: KeyboardListItem,
            source: String,
            list: List<KeyboardListItem>
        ): Intent {
            val intent = Intent(context, KeyboardSlideActivity::class.java)
            intent.putExtra(EXTRA_SLIDE_KEY, slideKey)
            intent.putExtra(EXTRA_THEME, theme)
            intent.putParcelableArrayListExtra(EXTRA_THEME_LIST, ArrayList(list))
            intent.putSource(source)
            return intent
        }
    }
}
