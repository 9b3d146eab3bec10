/*
 * Horizontal toolbar that inflates a back button, logo and title, and forwards back taps to an
 * optional navigation callback. Its title and logo come either from the current keyboard theme
 * (updateFromCurrentTheme) or from a theme package name (bindThemePackage). A package name is
 * matched first against this app's own package and then through ThemeManager's apk, pack, inner
 * and custom lookups, in that order. getThemeName reads back whatever title was last set.
 */
package com.bralerix.themetry.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.bralerix.widget.hide
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import theme.ThemeManager
import apktheme.ApkTheme

class TryToolBarLayout(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private var backButton: AppCompatImageView
    private var themeLogo: AppCompatImageView
    private var titleView: AppCompatTextView
    private var navigationListener: (() -> Unit)? = null

    private var logoSize = 0

    init {
        orientation = HORIZONTAL
        // Inflating with attachToRoot true must come before the findViewById calls below, because
        // the three views exist only after inflation.
        LayoutInflater.from(context).inflate(R.layout.tryout_toolbar_layout, this, true)
        backButton = findViewById(R.id.ivBack)
        themeLogo = findViewById(R.id.ivThemeLogo)
        titleView = findViewById(R.id.tvTitle)

        // A back tap does nothing while no navigation listener is set.
        backButton.setOnClickListener(this::onBackClicked)

        logoSize = resources.getDimensionPixelSize(R.dimen.tryout_toolbar_logo_size)
    }

    private fun onBackClicked(view: View) {
        navigationListener?.invoke()
    }

    /**
     * A null drawable calls hide() on the logo instead of setting an image, and no code in this
     * class makes the logo visible again.
     */
    private fun setIconDrawable(drawable: Drawable?) {
        drawable?.let {
            themeLogo.setImageDrawable(it)
        } ?: themeLogo.hide()
    }

    fun updateFromCurrentTheme() {
        // Returns without any change when ThemeManager reports no current theme.
        val currentTheme = ThemeManager.getInstance().getCurrentTheme(context) ?: return
        val themePackage = currentTheme.themeKey
        var name = currentTheme.name
        var drawable: Drawable? = null
        // An ApkTheme whose themeKey equals this app's package name is shown with the app name and
        // launcher icon instead of the theme's own name and preview.
        if (currentTheme is ApkTheme && context.packageName == themePackage) {
            name = context.getString(com.alex.max.R.string.app_name)
            drawable = ContextCompat.getDrawable(context, R.mipmap.ic_launcher_keyboard)
        }
        setTitle(name)

        // The drawable falls back from the app icon to the theme's "keyboard_preview" drawable and
        // then to defaultDrawable; if all three are null, the logo is hidden.
        drawable = drawable ?: currentTheme.getDrawable("keyboard_preview")
        drawable = drawable ?: currentTheme.defaultDrawable
        drawable?.let {
            themeLogo.setImageDrawable(drawable)
        } ?: themeLogo.hide()
    }

    /**
     * Lookups run in a fixed order, and the first match sets the title and logo and returns. If no
     * lookup finds the package, the title and logo keep their earlier values.
     */
    fun bindThemePackage(themePackageName: String) {
        if (themePackageName.isEmpty()) {
            // 获取当前键盘皮肤
            updateFromCurrentTheme()
            return
        }

        // The app's own package gets the app name and launcher icon without asking ThemeManager.
        if (context.packageName == themePackageName) {
            setTitle(context.getString(com.alex.max.R.string.app_name))
            themeLogo.setImageResource(R.mipmap.ic_launcher_keyboard)
            return
        }

        ThemeManager.getInstance().getApkTheme(themePackageName)?.let {
            setTitle(it.name)
            setIconDrawable(it.getDrawable("keyboard_preview"))
            return
        }

        ThemeManager.getInstance().getPackTheme(themePackageName)?.let {
            setTitle(it.name)
            val drawable = it.getDrawable("keyboard_preview")
            setIconDrawable(drawable)
            return
        }

        ThemeManager.getInstance().getInnerTheme(themePackageName)?.let {
            setTitle(it.name)
            // Inner themes show the launcher icon rather than a preview drawable.
            themeLogo.setImageResource(R.mipmap.ic_launcher_keyboard)
            return
        }

        ThemeManager.getInstance().getCustomTheme(themePackageName)?.let {
            setTitle(it.name)
            setIconDrawable(it.defaultDrawable)
            return
        }
    }

    private fun setTitle(content: CharSequence?) {
        // A null title is shown as empty text, so getThemeName then returns "".
        titleView.text = content ?: ""
    }

    fun getThemeName(): String {
        return titleView.text.toString()
    }

    fun getNavigationListener(): (() -> Unit)? {
        return navigationListener
    }

    fun setNavigationListener(listener: (() -> Unit)?) {
        navigationListener = listener
    }

    companion object
}
