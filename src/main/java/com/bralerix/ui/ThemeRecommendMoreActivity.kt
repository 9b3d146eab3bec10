/*
 * Shows a RecommendFragment inside this activity's fragment container, with a close button that
 * triggers the back action. The companion's two intent builders give the same result: both put the
 * caller's flag into the "isGp" extra.
 */
package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import base.BindingActivity
import com.bralerix.ui.fragment.RecommendFragment
import com.synovik.inputmethod.databinding.ActivityThemeRecommendMoreBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class ThemeRecommendMoreActivity : BindingActivity<ActivityThemeRecommendMoreBinding>() {

    companion object {
        fun createIntent(context: Context, isGP: Boolean): Intent {
            return Intent(context, ThemeRecommendMoreActivity::class.java).apply {
                // The extra key is "isGp", not the parameter's spelling "isGP", so any reader of
                // this extra must use this exact key.
                putExtra("isGp", isGP)
            }
        }

        @JvmStatic
        fun newIntent(context: Context, isGP: Boolean): Intent {
            return createIntent(context, isGP)
        }
    }

    override fun getPageName(): String {
        return "ThemeRecommendMoreActivity"
    }

    override fun getViewBinding(): ActivityThemeRecommendMoreBinding {
        return ActivityThemeRecommendMoreBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, and adding another would stack a duplicate in the
        // container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, RecommendFragment())
                .commit()
        }
        binding.ivRecommendClose.setOnClickListener {
            onBackPressed()
        }
    }
}
