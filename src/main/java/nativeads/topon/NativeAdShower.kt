/*
 * Fills a TopOn native ad into a caller-supplied view binding and shows it. showNativeAd takes one
 * of two paths. In template rendering the SDK draws into the binding's native view. In
 * self-rendering it attaches the binding root to the parent, copies each material field into its
 * view through bindAdViews and layoutMediaView, and then hands the content view to the SDK. Both
 * paths end with prepare, which receives the ATNativePrepareInfo listing the views the SDK should
 * treat as title, icon, CTA, logo and clickable areas.
 */
package nativeads.topon

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.anythink.nativead.api.ATNativeImageView
import com.anythink.nativead.api.ATNativeMaterial
import com.anythink.nativead.api.ATNativePrepareExInfo
import com.anythink.nativead.api.ATNativePrepareInfo
import com.anythink.nativead.api.NativeAd
import valtara.util.AdLogger
import valtara.util.dpToPx

object NativeAdShower {

    /**
     * Sizes the media area to the screen width less 10dp. It places the SDK's media view there, or
     * else an image loaded from the main image URL, and hides the area when the material has
     * neither.
     */
    private fun layoutMediaView(context: Context, mediaGroup: FrameLayout, adMaterial: ATNativeMaterial, clickViewList: MutableList<View>, prepareExInfo: ATNativePrepareInfo) {
        val adMediaView = adMaterial.getAdMediaView(mediaGroup)
        val mainImageHeight = adMaterial.getMainImageHeight()
        val mainImageWidth = adMaterial.getMainImageWidth()
        // If dpToPx(10f) returns 30 on a 1080px-wide screen, mediaWith is 1050. A 1200x628 main
        // image then gives a height of 1050*628/1200 = 549px, since integer division drops the
        // fraction.
        val mediaWith = context.resources.displayMetrics.widthPixels - context.dpToPx( 10f)
        val mediaHeight: Int
        val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        if (mainImageWidth > 0 && mainImageHeight > 0) {
            mediaHeight = mediaWith * mainImageHeight / mainImageWidth
            lp.width = mediaWith
            lp.height = mediaHeight
        } else {
            // Without image dimensions the width follows the parent and the height falls back to
            // 600/1024 of mediaWith, for example 1050*600/1024 = 615px.
            lp.width = FrameLayout.LayoutParams.MATCH_PARENT
            lp.height = mediaWith * 600 / 1024
        }

        // Cleared first, so views from an earlier bind don't stack up when the same container is
        // reused.
        mediaGroup.removeAllViews()
        // An SDK media view may still be attached to an earlier container, and Android refuses to
        // add a view that already has a parent, so it is detached first.
        if (adMediaView != null) {
            //Custom rendering
            if (adMediaView.parent != null) {
                (adMediaView.parent as ViewGroup).removeView(adMediaView)
            }
            lp.gravity = Gravity.CENTER
            adMediaView.layoutParams = lp
            clickViewList.add(adMediaView)
            mediaGroup.addView(adMediaView, lp)
            mediaGroup.visibility = View.VISIBLE
        }else if (!TextUtils.isEmpty(adMaterial.getMainImageUrl())) {
            val imageView = ATNativeImageView(context)
            imageView.setImage(adMaterial.getMainImageUrl())
            imageView.layoutParams = lp
            mediaGroup.addView(imageView, lp)
            // Registering the image as the main image view lets the SDK track it, and adding it to
            // the click list makes taps on it count as ad clicks.
            prepareExInfo.setMainImageView(imageView)
            clickViewList.add(imageView)
            mediaGroup.visibility = View.VISIBLE
        } else {
            mediaGroup.removeAllViews()
            mediaGroup.visibility = View.GONE
        }
    }

    /**
     * Copies each text, icon, media and logo element of the material into the binding. It records
     * in prepareExInfo which view holds each element and which views are clickable. An element
     * with no content is hidden instead and left out of both lists.
     */
    private fun bindAdViews(ad: NativeAd, adBinding: NativeAdBinding, prepareExInfo: ATNativePrepareInfo) {
        val context = adBinding.root.context
        val clickViews = mutableListOf<View>()
        val adMaterial = ad.getAdMaterial()
        // Title
        adBinding.titleView?.let { titleView ->
            var title = adMaterial?.getTitle()
            // A null title becomes an empty string, so the single isEmpty test below hides the
            // view in both cases; the fields below follow the same pattern.
            if (title == null) {
                title = ""
            }
            if (!TextUtils.isEmpty(title)) {
                titleView.text = title
                prepareExInfo.setTitleView(titleView)
                clickViews.add(titleView)
                titleView.visibility = View.VISIBLE
            } else {
                titleView.visibility = View.GONE
            }
        }

        // Body
        adBinding.descView?.let { descView ->
            var descText = adMaterial.getDescriptionText()
            if (descText == null) {
                descText = ""
            }
            if (!TextUtils.isEmpty(descText)) {
                descView.text = descText
                prepareExInfo.setDescView(descView)
                clickViews.add(descView)
                descView.visibility = View.VISIBLE
            } else {
                descView.visibility = View.GONE
            }
        }

        // Icon
        adBinding.iconContainer?.let { iconGroup ->
            val adIconView = adMaterial.getAdIconView()
            var icoUrl = adMaterial.getIconImageUrl()
            if (icoUrl == null) {
                icoUrl = ""
            }
            // The icon container is emptied each time. The ATNativeImageView is created up front
            // but is attached only when there is no SDK icon view and the URL is non-empty.
            iconGroup.removeAllViews()
            val imageView = ATNativeImageView(context)
            if (adIconView != null) {
                iconGroup.addView(adIconView)
                prepareExInfo.setIconView(adIconView)
                clickViews.add(adIconView)
                iconGroup.visibility = View.VISIBLE
            } else if (!TextUtils.isEmpty(icoUrl)) {
                iconGroup.addView(imageView)
                imageView.setImage(icoUrl)
                prepareExInfo.setIconView(imageView)
                clickViews.add(imageView)
                iconGroup.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the icon's space in the layout, unlike the
                // other elements.
                iconGroup.visibility = View.INVISIBLE
            }
        }

        // Call to Action / CTA Button
        adBinding.ctaView?.let { ctaView ->
            var ctaText = adMaterial.getCallToActionText()
            if (ctaText == null) {
                ctaText = ""
            }
            if (!TextUtils.isEmpty(ctaText)) {
                ctaView.text = ctaText
                prepareExInfo.setCtaView(ctaView)
                clickViews.add(ctaView)
                ctaView.visibility = View.VISIBLE
            } else {
                ctaView.visibility = View.GONE
            }
        }

        // Media (main image/video)
        adBinding.mediaContainer?.let { mediaContainer ->
            layoutMediaView(context, mediaContainer, adMaterial, clickViews, prepareExInfo)
        }

        // AdChoices Icon / Ad Logo
        val adChoicesImageView = adBinding.adChoiceView
        adBinding.adLogoContainer?.let { adLogoGroup ->
            val logoView = adMaterial.getAdLogoView()
            // When the SDK supplies its own logo view, it goes into the logo container. Otherwise
            // that container is hidden and adChoiceView shows the icon from the URL or the logo
            // bitmap. Only the URL case registers it through setAdLogoView.
            if (logoView != null) {
                adLogoGroup.visibility = View.VISIBLE
                adLogoGroup.removeAllViews()
                adLogoGroup.addView(logoView)
            } else {
                var url = adMaterial.getAdChoiceIconUrl()
                var logoImage  : Bitmap? = adMaterial.getAdLogo()
                adLogoGroup.visibility = View.GONE
                //Custom logo
                if (!TextUtils.isEmpty(url)) {
                    adChoicesImageView.setImage(url)
                    prepareExInfo.setAdLogoView(adChoicesImageView)
                    adChoicesImageView.visibility = View.VISIBLE
                } else if (logoImage != null) {
                    adChoicesImageView.setImageBitmap(logoImage)
                    adChoicesImageView.visibility = View.VISIBLE
                } else {
                    adChoicesImageView.setImageBitmap(null)
                    adChoicesImageView.visibility = View.GONE
                }
            }
        }

        // Store click views in prepare info
        prepareExInfo.setClickViewList(clickViews)

        // For custom rendering of ATNativePrepareExInfo
        if (prepareExInfo is ATNativePrepareExInfo) {
            // Only the CTA view goes into the creative click list, separate from the general click
            // views collected above.
            val nativePrepareExInfo = prepareExInfo
            val creativeClickableViews = mutableListOf<View>()
            creativeClickableViews.add(adBinding.ctaView)
            nativePrepareExInfo.setCreativeClickViewList(creativeClickableViews)
        }
    }


    /**
     * Shows ad inside viewParent using adBinding; a null ad clears and hides viewParent instead.
     */
    fun showNativeAd(
        ad : NativeAd?,
        viewParent: ViewGroup,
        adBinding: NativeAdBinding,
    ) {
        if (ad ==  null) {
            AdLogger.error { "TopOnNativeAdShower ad is null" }
            viewParent.removeAllViews()
            viewParent.visibility = View.GONE
            return
        }

        val atNativeView = adBinding.nativeView
        val prepareExInfo: ATNativePrepareInfo = ATNativePrepareExInfo()

        try {
            // Template ads are drawn by the SDK into the native view with no self-rendered content
            // view, so bindAdViews is not called for them.
            if (ad.isNativeExpress()) {
                //Template rendering
                ad.renderAdContainer(atNativeView, null)
            } else {
                val view = adBinding.root
                // The binding root is detached from any previous parent before it is added, since
                // Android rejects adding a view that already has one.
                if (view.parent != null && view.parent is ViewGroup) {
                    (view.getParent() as ViewGroup).removeView(view)
                }
                viewParent.addView(adBinding.root)

                //For self-rendering, bind ad elements for ads respectively
                bindAdViews(ad, adBinding, prepareExInfo)
                //For self-rendering, render into the self-rendered container
                ad.renderAdContainer(atNativeView, adBinding.adContent)
            }
            // prepare runs after rendering in both branches. It gets the info bindAdViews filled
            // for self-rendered ads, and an empty one for template ads.
            ad.prepare(atNativeView, prepareExInfo)

            // Every layer from the content view up to viewParent is made visible, because the
            // null-ad path above leaves viewParent GONE.
            adBinding.adContent.visibility = View.VISIBLE
            atNativeView.visibility = View.VISIBLE
            adBinding.root.visibility = View.VISIBLE
            viewParent.visibility = View.VISIBLE
        } catch (e: Exception) {
            // An exception is only printed. The visibility changes above are then skipped, so the
            // ad may stay hidden.
            e.printStackTrace()
        }

    }

}
