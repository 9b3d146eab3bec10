/*
 * Opens the theme-creation screen and passes the tracking spec through the key-value store rather
 * than as intent extras. Also holds single-permission arrays that are built on first use.
 */
package app.diy

import android.Manifest
import android.content.Context
import android.content.Intent
import app.extension.startActivitySafely
import com.quaberia.diy.theme.create.optimize.CreateTheme2Activity
import com.bralerix.app.track.TrackSpec
import store.KeyValueStore

object DiyLauncher {
    fun launch(context: Context, trackSpec: TrackSpec) {
        context.startActivitySafely(createIntent(context, trackSpec))
    }

    @JvmStatic
    fun createIntent(context: Context, trackSpec: TrackSpec): Intent {

        val intent = Intent(context, CreateTheme2Activity::class.java)
        // The spec is stored when the intent is built, not when it starts, so any caller of
        // createIntent stores it even if the intent is never launched.
        KeyValueStore.putTrackSpec(trackSpec)

        return intent
    }

    /**
     * PUBLICATION lets threads that race each build an array, but every caller gets the first one
     * published.
     */
    val cameraPermissions by lazy(LazyThreadSafetyMode.PUBLICATION) {
        arrayOf(Manifest.permission.CAMERA)
    }
    val readStoragePermissions by lazy(LazyThreadSafetyMode.PUBLICATION) {
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    }
    val writeStoragePermissions by lazy(LazyThreadSafetyMode.PUBLICATION) {
        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
