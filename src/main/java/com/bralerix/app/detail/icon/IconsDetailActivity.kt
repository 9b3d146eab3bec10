/*
 * Opens an icon detail screen and hosts IconsDetailFragment in it. The two intent builders put a
 * ZalleRioIconItem into KeyValueStore under "key_parcelable_data" and set source, theme pack or
 * request key extras. initViews reads those back into the ThemePackDetailViewModel and then adds
 * the fragment. A non-empty "request_key" extra skips reading the theme pack, so the title stays
 * unset. The store write has to happen before the activity starts so that initViews can find the
 * item.
 */
package com.bralerix.app.detail.icon

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import base.BindingActivity
import com.alex.max.R
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.icon.diy.data.ZalleRioIconItem
import com.bralerix.app.detail.theme.ThemePackDetailViewModel
import com.bralerix.app.guide.ThemePackGuideActivity
import com.synovik.inputmethod.databinding.ActivityIconDetailBinding
import store.KeyValueStore
import app.security.StatusBarHelper

class IconsDetailActivity : BindingActivity<ActivityIconDetailBinding>() {

    companion object {

        /**
         * The theme pack goes in as a parcelable extra, and layout is stored as a string, so 3
         * becomes "3". No request_key is set, so initViews reads the theme pack and sets the
         * title.
         */
        fun createIntent(
            context: Context,
            themePackItem: ThemePackItem?,
            zalleRioIconItem: ZalleRioIconItem? = null,
            layout: Int = 0
        ): Intent {
            // The icon item is handed to the activity through KeyValueStore, not the intent
            if (zalleRioIconItem != null) {
                KeyValueStore.put("key_parcelable_data", zalleRioIconItem)
            }
            val intent = Intent(context, IconsDetailActivity::class.java)
            intent.putExtra(
                "key_source", "icon_page"
            )
            intent.putExtra("key_parcelable_data", themePackItem)
            intent.putExtra("layout", layout.toString())
            return intent
        }


        /**
         * request_key is set to the item's key. If that key is null or empty, initViews falls back
         * to reading a theme pack extra that this intent does not carry.
         */
        fun createZalleRioIntent(
            context: Context,
            zalleRioIconItem: ZalleRioIconItem,
            source: String
        ): Intent {
            KeyValueStore.put("key_parcelable_data", zalleRioIconItem)
            return Intent(context, IconsDetailActivity::class.java).apply {
                putExtra("key_source", source)
                putExtra("request_key", zalleRioIconItem.key)
            }
        }
    }

    /**
     * viewModels() ties the model to this activity, so it survives configuration changes.
     */
    private val viewModel: ThemePackDetailViewModel by viewModels()

    override fun getViewBinding(): ActivityIconDetailBinding {
        return ActivityIconDetailBinding.inflate(layoutInflater, null, false)
    }

    override fun initStatusBar() {
        StatusBarHelper.applyTransparentStatusBarNoFit(this)
    }

    override fun initViews() {
        super.initViews()
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.qaIV.setOnClickListener {
            ThemePackGuideActivity.start(this, 0)
        }
        // This changes only the in-memory intent, so later code reading it sees is_icon_detail as
        // true.
        intent?.putExtra("is_icon_detail", true)
        val requestKey = intent?.getStringExtra("request_key")
        val parcelable: ZalleRioIconItem? =
            KeyValueStore.get("key_parcelable_data")
        // A null store entry leaves any zalleRioIconItem already in the view model unchanged.
        if (parcelable != null) {
            viewModel.zalleRioIconItem = parcelable
        }
        if (requestKey.isNullOrEmpty()) {
            viewModel.themePackItem =
                intent?.getParcelableExtra("key_parcelable_data")
            binding.titleTV.text = viewModel.themePackItem?.title
        }
        val fragment: Fragment = IconsDetailFragment()
        fragment.arguments = Bundle().apply {
            // requestKey can be null here.
            putString("request_key", requestKey)
        }
        // On recreation the restored fragment already fills R.id.content, so the new instance is
        // dropped instead of being added a second time.
        if (supportFragmentManager.findFragmentById(R.id.content) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.content, fragment)
                .commitAllowingStateLoss()
        }
    }
}
