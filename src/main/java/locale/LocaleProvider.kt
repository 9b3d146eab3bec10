/*
 * Supplies a language code and a time zone ID to its callers.
 */
package locale

interface LocaleProvider {
    val language: String
    val timeZoneId: String
}
