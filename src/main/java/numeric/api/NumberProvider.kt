/*
 * Exposes a single read-only integer through number.
 */
package numeric.api

interface NumberProvider {
    val number: Int
}
