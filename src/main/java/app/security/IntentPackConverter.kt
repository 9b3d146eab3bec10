/*
 * Converts an Intent to and from an IntentPack that holds only the target component's class name
 * and the extras bundle. Action, data, flags and categories are dropped, so a round trip gives an
 * Intent addressed by class name alone.
 */
package app.security

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.bralerix.utils.IntentPack

class IntentPackConverter {
    companion object {
        fun toIntentPack(intent: Intent): IntentPack {
            var className: String? = null
            if (intent.component != null) {
                className = intent.component?.className
            }
            return IntentPack(className, intent.extras)
        }

        fun toIntent(context: Context, intentPack: IntentPack): Intent {
            val intent = Intent()
            if (intentPack.getClassName() != null) {
                // The component's package comes from the given context, not from the original
                // Intent.
                intent.setComponent(ComponentName(context, intentPack.getClassName()))
            }
            if (intentPack.getExtras() != null) {
                intent.putExtras(intentPack.getExtras())
            }
            return intent
        }
    }
}
