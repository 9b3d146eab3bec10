package ads

import com.bralerix.app.ad.BannerAd

// ============================================================================
// DIY keyboard theme: native banner of the result screen
// ============================================================================
object AdSlotNative : BannerAd("diy_kb_result_nab")
