package app.translator

/**
 * One translator that a TranslatorRegistry holds; the registry only keeps and hands out the list.
 */
interface Translator
