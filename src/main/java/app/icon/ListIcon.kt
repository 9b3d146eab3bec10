/*
 * Exposes one internal singleton BannerAd built from its own fixed string key.
 */
package app.icon

import com.bralerix.app.ad.BannerAd

internal object ListIcon: BannerAd("ic_list_nab")
