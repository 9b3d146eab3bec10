package placement

import com.bralerix.app.ad.BannerAd

// ============================================================================
// DIY keyboard theme: native banner above the keyboard preview
// ============================================================================
object AdPlacement : BannerAd("diy_kb_preview_nab")
