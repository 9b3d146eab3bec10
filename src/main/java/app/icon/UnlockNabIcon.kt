/*
 * Exposes one internal singleton BannerAd built from a fixed string key.
 */
package app.icon

import com.bralerix.app.ad.BannerAd

internal object UnlockNabIcon: BannerAd("icon_unlock_nab")
