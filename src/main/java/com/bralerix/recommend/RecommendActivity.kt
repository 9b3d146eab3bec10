package com.bralerix.recommend

import android.content.Context
import android.content.Intent
import android.os.Bundle
import base.BasicActivity
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * The recommendation page opened after a theme is applied ("rs_apply_page") or from the home tabs.
 * [RecommendViewModel] reads the source from "key_source"; the page that it feeds lives in its layout.
 */
class RecommendActivity : BasicActivity() {

    override fun getPageName(): String = "Page_Recommend"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommend)
        findViewById<android.view.View>(R.id.recommendCloseIV).setOnClickListener { finish() }
    }

    companion object {
        private const val KEY_SOURCE = "key_source"
        private const val KEY_FROM = "key_from"

        @JvmStatic
        fun createIntent(context: Context, type: String? = null, from: String? = null): Intent =
            Intent(context, RecommendActivity::class.java)
                .putExtra(KEY_SOURCE, type)
                .putExtra(KEY_FROM, from)
    }
}
