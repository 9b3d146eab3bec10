/*
 * Reads the language and time zone from the JVM defaults each time they are accessed.
 */
package locale

import java.util.Locale
import java.util.TimeZone

class DefaultLocaleProvider : LocaleProvider {
    override val language: String
        get() = Locale.getDefault().language
    override val timeZoneId: String
        get() = TimeZone.getDefault().id
}
