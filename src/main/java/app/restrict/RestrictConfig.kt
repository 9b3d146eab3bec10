/*
 * Per-oid gate settings; defaults mean no offset, prob 100 and no limit.
 */
package app.restrict

data class RestrictConfig(
    val offset: Int = 0,
    val prob: Int = 100,
    val limit: Int = 0
)
