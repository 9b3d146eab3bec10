/*
 * Shows the recommendation page, which has a close button that finishes the activity and a
 * horizontal list of highlights. The list is filled from the view model's highLightList LiveData.
 * createIntent places the source and the origin in the extras under key_source and key_from.
 * onCreate sets up the views and the observer, then calls initData.
 */
package com.bralerix.recommend

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extension.intentViewModelFactory
import base.BasicActivity
import com.bralerix.recommend.adapter.RecommendHighLightAdapter
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * The recommendation page opened after a theme is applied ("rs_apply_page") or from the home tabs.
 * [RecommendViewModel] reads the source from "key_source"; the page that it feeds lives in its layout.
 */
class RecommendActivity : BasicActivity() {

    private val viewModel: RecommendViewModel by viewModels { intentViewModelFactory() }

    override fun getPageName(): String = "Page_Recommend"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommend)
        findViewById<android.view.View>(R.id.recommendCloseIV).setOnClickListener { finish() }
        val highlightAdapter = RecommendHighLightAdapter()
        findViewById<RecyclerView>(R.id.recommendHighlightRV).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = highlightAdapter
        }
        // The activity itself is passed to the view model as the argument of the click handler.
        findViewById<android.view.View>(R.id.recommendHighlightMoreTV).setOnClickListener {
            viewModel.onClickHighlightMore(this)
        }
        // With the activity as lifecycle owner, updates arrive only while it is started. Each
        // emission replaces the adapter's whole list.
        viewModel.highLightList.observe(this) { highlightAdapter.setData(it) }
        viewModel.initData()
    }

    companion object {
        private const val KEY_SOURCE = "key_source"
        private const val KEY_FROM = "key_from"

        /**
         * JvmStatic lets Java callers use RecommendActivity.createIntent directly. A null type or
         * from is still put into the intent, as an extra with a null value.
         */
        @JvmStatic
        fun createIntent(context: Context, type: String? = null, from: String? = null): Intent =
            Intent(context, RecommendActivity::class.java)
                .putExtra(KEY_SOURCE, type)
                .putExtra(KEY_FROM, from)
    }
}
