/*
 * Views a provider supplies for one native ad layout: NativeAdShower fills the text, icon, media
 * and logo views, attaches root, and hands nativeView and adContent to the TopOn SDK.
 */
package nativeads.topon

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.anythink.nativead.api.ATNativeImageView
import com.anythink.nativead.api.ATNativeView

interface NativeAdBinding {

    val root: View
    val adContent: View
    val nativeView: ATNativeView
    val mediaContainer: FrameLayout?
    val adChoiceView: ATNativeImageView
    val descView: TextView
    val ctaView: TextView
    val iconContainer: FrameLayout
    val titleView: TextView
    val adLogoContainer: FrameLayout

}
