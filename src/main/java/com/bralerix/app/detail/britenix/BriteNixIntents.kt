/*
 * Builds explicit intents that open the detail screen for one resource, chosen by its numeric
 * type, and launch starts that screen. createIntent picks createBriteNixIntent or createQtIntent,
 * and both add the source and the res_key extra, so the two screens receive the key the same way.
 */
package com.bralerix.app.detail.britenix

import android.content.Context
import android.content.Intent
import app.extension.putSource
import britenix.BritenixType

object BriteNixIntents {

    /**
     * Maps a britenix type value to its detail screen. Britenix get their own activity, text art and
     * quotes share one, and any other type gives null.
     */
    fun createIntent(context: Context, resKey: String, kaoMjiType: Int, source: String): Intent? {
        return when (kaoMjiType) {
            BritenixType.BRITENIX.value -> createBriteNixIntent(context, resKey, source)
            BritenixType.TEXT_ART.value, BritenixType.QUOTE.value -> createQtIntent(
                context, resKey, kaoMjiType, source
            )
            else -> null
        }
    }

    fun createBriteNixIntent(context: Context, resKey: String, source: String): Intent {
        val intent = Intent(context, BriteNixContentActivity::class.java).apply {
            putSource(source)
            putExtra("res_key", resKey)
        }
        return intent
    }

    fun createQtIntent(context: Context, resKey: String, kaoMjiType: Int, source: String): Intent {
        val intent = Intent(context, KaoMjiQTContentActivity::class.java).apply {
            putSource(source)
            putExtra("res_key", resKey)
            // Only this screen gets res_type, the raw type value, which is what separates text art
            // from quotes once both land here.
            putExtra("res_type", kaoMjiType)
        }
        return intent
    }

    fun launch(context: Context, resKey: String, kaoMjiType: Int, source: String) {
        // An unmatched type returns here, so nothing starts and no error is raised.
        val intent = createIntent(context, resKey, kaoMjiType, source) ?: return
        context.startActivity(intent)
    }
}
