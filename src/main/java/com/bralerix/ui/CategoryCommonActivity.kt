/*
 * Hosts one of three list screens in a single container, selected by the target_fragment extra.
 * createIntent packs the category key, title, source and target; initViews shows the title, builds
 * the fragment through createFragment and places it in R.id.container. onCreate fixes portrait
 * orientation and tints the status bar.
 */
package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import base.BindingActivity
import com.bralerix.app.main.keyboard.home.KeyboardHomeListFragment
import com.bralerix.app.ui.ins.highlight.HighlightGroupFragment
import com.bralerix.zallerio.ui.fragment.ZalleRioListFragment
import com.synovik.inputmethod.databinding.ActivityCategoryCommonLayoutBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.security.StatusBarHelper

class CategoryCommonActivity : BindingActivity<ActivityCategoryCommonLayoutBinding>() {
    /**
     * Returned by getPageName.
     */
    private val pageName = "CategoryZalleRioActivity"
    companion object IntentFactory {
        /**
         * The extra keys written here are the ones read back in createFragment and initViews; null
         * title or source is stored as a missing extra.
         */
        fun createIntent(context: Context, categoryKey: String, title: String?, sourceName: String?, targetFragment: String?): Intent {
            val intent = Intent(context, CategoryCommonActivity::class.java)
            intent.putExtra("key_category_key", categoryKey)
            intent.putExtra("title", title)
            intent.putExtra("key_source", sourceName)
            intent.putExtra("target_fragment", targetFragment)
            return intent
        }

        /**
         * Same key createIntent writes, so the two stay in step.
         */
        const val TARGET_FRAGMENT = "target_fragment"
        const val ZALLERIO_LIST_FRAGMENT = "ZALLERIO_LIST_FRAGMENT"
        const val HIGHLIGHT_FRAGMENT = "HIGHLIGHT_FRAGMENT"
        const val KEYBOARD_FRAGMENT = "KEYBOARD_FRAGMENT"
    }

    /**
     * A missing or unrecognized target yields null, and the activity then shows only its header.
     */
    private fun createFragment(): Fragment? {
        var fragment: Fragment? = null
        val targetFragment = intent?.getStringExtra(TARGET_FRAGMENT)
        when (targetFragment) {
            ZALLERIO_LIST_FRAGMENT -> {
                // Missing category key or source is passed on as an empty string, e.g. an intent
                // without a source gives newInstance(key, "").
                fragment = ZalleRioListFragment.newInstance(
                    this.intent?.getStringExtra("key_category_key") ?: "", this.intent?.getStringExtra("key_source") ?: "")
            }
            HIGHLIGHT_FRAGMENT -> {
                fragment = HighlightGroupFragment.newInstance()
            }
            KEYBOARD_FRAGMENT -> {
                fragment = KeyboardHomeListFragment.create(
                    this.intent?.getStringExtra("key_category_key") ?: "",
                    this.intent?.getStringExtra("key_source") ?: "")
            }
        }
        return fragment
    }

    override fun initViews() {
        super.initViews()
        binding.ivBack.setOnClickListener { finish() }
        // A null title extra shows an empty header instead of failing.
        binding.name.text = intent.getStringExtra("title") ?: ""
        val fragment = createFragment()
        if (fragment != null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, fragment, fragment.javaClass.canonicalName)
                .commitAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is forced on every API level except 26, where the orientation is left
        // unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Last argument 0 is passed as the alpha alongside app_main_color.
        StatusBarHelper.setStatusBarColorWithAlpha(
            this,
            resources.getColor(R.color.app_main_color),
            0
        )
    }

    override fun getViewBinding(): ActivityCategoryCommonLayoutBinding {
        // Inflated with no parent; the base class is expected to set the root as the content view.
        return ActivityCategoryCommonLayoutBinding.inflate(layoutInflater, null, false)
    }

    override fun getPageName(): String {
        return pageName
    }
}
