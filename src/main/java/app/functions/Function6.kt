/*
 * Function type taking six contravariant parameters and returning covariant R.
 */
package app.functions

import kotlin.Function as FunctionDelegate

interface Function6<in P1, in P2, in P3, in P4, in P5, in P6, out R> : FunctionDelegate<R>
