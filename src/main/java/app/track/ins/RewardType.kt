/*
 * Maps reward kinds to their reported strings, with NONE reported as "0".
 */
package app.track.ins

enum class RewardType(val typeName: String) {
    VIP("vip"),
    AD("ad"),
    COIN("coin"),
    NONE("0"),
    CA("ca")
}
