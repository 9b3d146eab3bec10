/*
 * Function type taking eight contravariant parameters and returning covariant R.
 */
package app.functions

import kotlin.Function as FunctionDelegate

interface Function8<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, out R> : FunctionDelegate<R>
