/*
 * Holds a list of translators and returns that same list on request.
 */
package app.translate

import app.translator.Translator

class TranslatorRegistry(private val translators: List<Translator>) {
    fun getTranslators(): List<Translator> = translators
}
