/*
 * Declares the BannerAd scene keyed by the string wp_edit_bo_na.
 */
package norvizo

import com.bralerix.app.ad.BannerAd

object WpEditBoNaScene : BannerAd("wp_edit_bo_na")
