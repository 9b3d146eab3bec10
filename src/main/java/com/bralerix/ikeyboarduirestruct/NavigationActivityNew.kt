package com.bralerix.ikeyboarduirestruct

import android.os.Bundle
import android.view.View
import base.BasicActivity
import com.bralerix.ui.HowToUseActivity
import com.bralerix.ui.fragment.StoreFragment
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * The store's screen: the store's tabs with its floating buttons, which the store shows or hides
 * by the tab on screen. "How to use" explains the emoji or the emoticon tab.
 */
class NavigationActivityNew : BasicActivity() {
    private lateinit var fabDownload: View
    private lateinit var fabHowToUse: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navigation_new)
        fabDownload = findViewById(R.id.fab_download)
        fabHowToUse = findViewById(R.id.fab_how_to_use)
        fabHowToUse.setOnClickListener {
            val store = supportFragmentManager.findFragmentById(R.id.store_container) as? StoreFragment
            startActivity(HowToUseActivity.newIntent(this, if (store?.isTabEmoticon == true) "emoticon" else "emoji"))
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.store_container, StoreFragment()).commit()
        }
    }

    fun setFabDownloadVisibility(visible: Boolean) {
        fabDownload.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setFabHowToUseVisibility(visible: Boolean) {
        fabHowToUse.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun getPageName(): String = "navigation"
}
