package com.quaberia.diy.theme.res.bg.model

import android.net.Uri

/**
 * A background picked from the list and saved locally: where the copy is, the address it came
 * from, and whether picking it should open the keyboard preview.
 */
data class BgDownloadResult(
    val imgLocalUri: Uri?,
    val downloadUrl: String,
    val hasShowPreview: Boolean,
)
