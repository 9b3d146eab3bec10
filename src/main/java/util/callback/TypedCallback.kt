/*
 * Declares a generic marker interface with no members, so its type parameter T is never used
 * inside it.
 */
package util.callback

interface TypedCallback<T>
