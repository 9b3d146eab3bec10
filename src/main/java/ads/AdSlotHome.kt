package ads

import com.bralerix.app.ad.BannerAd

// ============================================================================
// DIY keyboard theme: native banner of the saving screens
// ============================================================================
object AdSlotHome : BannerAd("diy_kb_home_nab")
