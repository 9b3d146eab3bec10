/*
 * Shows a designer passed in as a Parcelable extra. newIntent stores it under key_designer, and
 * onCreate reads it back to fill in the name and a circle-cropped avatar. The close button
 * finishes the activity.
 */
package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.ImageView
import android.widget.TextView
import base.BasicActivity
import com.bumptech.glide.Glide
import com.kika.kikaguide.moduleBussiness.theme.model.Designer
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import transform.CircleCropTransform

/** The page of a theme's designer: avatar and name. */
class DesignerActivity : BasicActivity() {

    override fun getPageName(): String = "DesignerActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_designer)
        // This is null when the activity starts without the extra. The name is then left empty and
        // Glide is given a null source.
        val designer = intent.getParcelableExtra<Designer>(EXTRA_DESIGNER)
        findViewById<TextView>(R.id.tv_designer_name).text = designer?.name
        // The placeholder shows while the avatar loads, and CircleCropTransform crops the image to
        // a circle.
        Glide.with(this).load(designer?.icon).placeholder(R.drawable.placeholder_avatar)
            .transform(CircleCropTransform(this)).into(findViewById<ImageView>(R.id.iv_designer_avatar))
        findViewById<ImageView>(R.id.iv_designer_close).setOnClickListener { finish() }
    }

    companion object {
        private const val EXTRA_DESIGNER = "key_designer"

        /**
         * The cast picks the Parcelable overload of putExtra, which matches the getParcelableExtra
         * call that reads it back.
         */
        fun newIntent(context: Context, designer: Designer) =
            Intent(context, DesignerActivity::class.java).putExtra(EXTRA_DESIGNER, designer as Parcelable)
    }
}
