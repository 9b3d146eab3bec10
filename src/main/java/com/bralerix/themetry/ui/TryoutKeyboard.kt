/*
 * Picks a keyboard background for a theme package, shows it in an image view and works out the
 * colors to use around it. buildThemeBackground asks several theme sources in turn and stops at
 * the first drawable it gets; if none gives one, it falls back to a graphite color. The result
 * carries the action bar color in position and the mask color in index. loadThemeBackground builds
 * that result, loads it through Glide, blurred or plain as isSelected decides, and then takes the
 * action bar color from a Palette swatch unless isEnabled is false.
 */
package com.bralerix.themetry.ui

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.palette.graphics.Palette
import apktheme.ApkTheme
import com.bumptech.glide.Glide
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import innertheme.InnerTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import packtheme.PackTheme
import theme.ThemeManager
import transformation.BackgroundTransformation
import transformation.ViewSizeTransformation

// The flag is true only for the plain keyboard background, which is shown blurred
fun ApkTheme?.findBackgroundFromKeyboard(): Pair<Boolean, Drawable?> {
    // A null theme gives (false, null), so the caller moves on to its next source.
    if (this == null) return Pair(false, null)
    // The keys are tried in order and the first non-null drawable wins, so a wallpaper beats a
    // screenshot even when both exist.
    val apkManager = getApkManager()

    (apkManager.getDrawable("wallpaper"))?.let { drawable ->
        return Pair(false, drawable)
    }

    (apkManager.getDrawable("keyboard_preview_screenshot"))?.let { drawable ->
        return Pair(false, drawable)
    }

    (apkManager.getDrawable("keyboard_screenshot_preview"))?.let { drawable ->
        return Pair(false, drawable)
    }

    (apkManager.getDrawable("keyboard_background"))?.let { drawable ->
        return Pair(true, drawable)
    }

    return Pair(false, null)
}

// The flag is true only for the plain keyboard background, which is shown blurred
fun PackTheme?.findBackgroundFromTheme(): Pair<Boolean, Drawable?> {
    // Same key order and flag rule as the apk lookup, but it reads the pack theme's own drawables.
    if (this == null) return Pair(false, null)

    getDrawable("wallpaper")?.let {
        return Pair(false, it)
    }

    getDrawable("keyboard_preview_screenshot")?.let {
        return Pair(false, it)
    }

    getDrawable("keyboard_screenshot_preview")?.let {
        return Pair(false, it)
    }

    getDrawable("keyboard_background")?.let {
        return Pair(true, it)
    }

    return Pair(false, null)
}

/**
 * Used only when every source gives null. isEnabled = false makes loadThemeBackground keep
 * position, the action bar color, rather than sampling the plain color.
 */
fun createDefaultBackground(context: Context): StyleThemeResult {
    val defaultBackground = ColorDrawable(ContextCompat.getColor(context, R.color.keyboard_background_graphite))

    return StyleThemeResult(defaultBackground).apply {
        position = getActionBarColor(context)
        index = getMaskColor(context)
        isSelected = false
        isEnabled = false
    }
}

private fun getInnerThemeDrawable(context: Context, innerTheme: InnerTheme): Drawable? {
    // Two named inner themes get bundled tryout drawables. Every other inner theme uses its own
    // keyboard background.
    return when (innerTheme.getName()) {
        "TestPos" -> AppCompatResources.getDrawable(context, R.drawable.bg_keyboard_testpos_tryout)
        "Wind" -> AppCompatResources.getDrawable(context, R.drawable.bg_keyboard_wind_tryout)
        else -> innerTheme.getKeyboardBackground()
    }
}

private fun getInnerThemeColor(context: Context, innerTheme: InnerTheme): Int {
    return when (innerTheme.getName()) {
        "TestPos" -> ContextCompat.getColor(context, R.color.bg_inner_theme_testpos_action)
        "Wind" -> ContextCompat.getColor(context, R.color.bg_inner_theme_wind_action)
        else -> ContextCompat.getColor(context, R.color.tryout_action_bar_color)
    }
}

/**
 * The early return exits the whole function with null, so a null bitmap skips Palette. Vibrant is
 * preferred, then light muted, muted and light vibrant; if all are missing the result is null.
 */
fun Bitmap?.pickPaletteSwatch(): Palette.Swatch? = runCatching {
    val bitmap = this@pickPaletteSwatch ?: return null
    Palette.from(bitmap)
        .generate()
        .run { vibrantSwatch ?: lightMutedSwatch ?: mutedSwatch ?: lightVibrantSwatch }
}.onFailure {
    it.printStackTrace()
}.getOrNull()

private fun applyBackground(view: AppCompatImageView, result: StyleThemeResult) {
    // A flag of true takes the blurred path, which needs the measured view size.
    if (result.isSelected) {
        // The view size is only known after layout
        view.post {
            applyBlurredBackground(view, result)
        }
    } else {
        applyPlainBackground(view, result.background)
    }
}

private fun applyBlurredBackground(view: AppCompatImageView, result: StyleThemeResult) {
    val ctx = view.context
    // Glide.with throws for a destroyed Activity, and a context that is not an Activity skips
    // loading entirely, leaving the view unchanged.
    if (ctx is Activity && !ctx.isFinishing && !ctx.isDestroyed) {
        Glide.with(view)
            .load(result.background)
            .transform(
                ViewSizeTransformation(view.width, view.height),
                BackgroundTransformation()
            )
            .into(view)
    }
}

private fun applyPlainBackground(view: AppCompatImageView, drawable: Drawable?) {
    val ctx = view.context
    if (ctx is Activity && !ctx.isFinishing && !ctx.isDestroyed) {
        Glide.with(view)
            .load(drawable)
            .transform(BackgroundTransformation())
            .into(view)
    }
}

@ColorInt
private fun getTransparentColor(context: Context): Int {
    return ContextCompat.getColor(context, R.color.transparent_10)
}

@ColorInt
private fun getActionBarColor(context: Context): Int {
    return ContextCompat.getColor(context, R.color.tryout_action_bar_color)
}

@ColorInt
private fun getMaskColor(context: Context): Int {
    return ContextCompat.getColor(context, R.color.tryout_mask)
}

/**
 * Bitmap conversion and palette generation run on Dispatchers.Default to keep them off the main
 * thread.
 */
suspend fun parseVibrantColorForTheme(
    context: Context,
    drawable: Drawable?,
    @ColorRes defaultColor: Int
): Int = withContext(Dispatchers.Default) {
    val fallback = ContextCompat.getColor(context, defaultColor)
    runCatching {
        // A null drawable, a failed conversion or no usable swatch all give the resolved default
        // color.
        val bitmap = drawable?.toBitmap() ?: return@withContext fallback
        bitmap.pickPaletteSwatch()?.rgb ?: fallback
    }.onFailure {
        it.printStackTrace()
    }.getOrDefault(fallback)
}

suspend fun AppCompatImageView.loadThemeBackground(
    themePackageName: String?
): StyleThemeResult {

    // applyBackground starts Glide loads, and Glide's into() must run on the main thread, so this
    // is called from a main-thread coroutine.
    val result = buildThemeBackground(context, themePackageName)
    applyBackground(this, result)

    // Inner themes bring their own action bar color
    val vibrantColor = if (!result.isEnabled) {
        result.position
    } else {
        parseVibrantColorForTheme(
            context = context,
            drawable = result.background,
            defaultColor = R.color.tryout_action_bar_color
        )
    }

    // Only the background and the two colors are copied. isSelected and isEnabled are left at
    // whatever StyleThemeResult sets by default.
    return StyleThemeResult(result.background).apply {
        position = vibrantColor
        index = result.index
    }
}

// Background sources are tried in order: apk theme, pack theme, custom theme, inner theme, current theme
fun buildThemeBackground(
    context: Context,
    themePackageName: String?
): StyleThemeResult {

    // Both null and "" fall back to the current theme's name. For example, "" looks up every
    // source under the current theme's name.
    val packageName = themePackageName
        ?.ifEmpty {
            ThemeManager.getInstance().getCurrentTheme(context).getName()
        } ?: ThemeManager.getInstance().getCurrentTheme(context).getName()

    var colorEnable = true
    // -1 stays in position whenever a non-inner source wins. colorEnable stays true in that case,
    // so loadThemeBackground replaces it with a palette color.
    var actionBarColor = -1
    var maskColor = getMaskColor(context)

    var (isSelected, background) = ThemeManager.getInstance().getApkTheme(packageName).findBackgroundFromKeyboard()

    if (background == null) {
        val (isSelectedPack, packDrawable) = ThemeManager.getInstance().getPackTheme(packageName).findBackgroundFromTheme()
        // The pack flag replaces the apk flag even when the pack drawable is null, and the later
        // steps overwrite it again.
        isSelected = isSelectedPack
        background = packDrawable
    }

    if (background == null) {
        background = ThemeManager.getInstance().getCustomTheme(packageName)?.getDrawable("keyboardBackground")
        // A custom theme background is always shown blurred when it is found.
        isSelected = background != null
    }

    if (background == null) {
        val innerTheme: InnerTheme? = ThemeManager.getInstance().getInnerTheme(packageName)
        if (innerTheme != null) {
            background = getInnerThemeDrawable(context, innerTheme)
            actionBarColor = getInnerThemeColor(context, innerTheme)
            // Inner themes get a transparent mask, and colorEnable = false keeps their fixed
            // action bar color instead of a sampled one.
            maskColor = getTransparentColor(context)
            isSelected = background != null
            colorEnable = false
        }
    }

    if (background == null) {
        background = ThemeManager.getInstance().getCurrentTheme(context).getKeyboardBackground()
        isSelected = background != null
    }

    // If every source gave null, the graphite default is returned instead.
    return background?.let {
        StyleThemeResult(it).apply {
            position = actionBarColor
            index = maskColor
            this.isSelected = isSelected
            isEnabled = colorEnable
        }
    } ?: createDefaultBackground(context)
}
