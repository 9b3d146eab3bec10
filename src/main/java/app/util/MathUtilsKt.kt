/*
 * Plane geometry helpers: the signed turn between two direction vectors, and a float clamp.
 */
package app.util

/**
 * 计算从 (fx2, fy2)→(fx1, fy1) 方向到 (sx2, sy2)→(sx1, sy1) 方向的夹角
 *
 * @return 旋转的角度
 */
fun angleBetween(
    fx1: Float,
    fy1: Float,
    fx2: Float,
    fy2: Float,
    sx1: Float,
    sy1: Float,
    sx2: Float,
    sy2: Float
): Float {
    return normalizeAngleDiff(
        Math.toDegrees(Math.atan2((fy1 - fy2).toDouble(), (fx1 - fx2).toDouble())).toFloat(),
        Math.toDegrees(Math.atan2((sy1 - sy2).toDouble(), (sx1 - sx2).toDouble())).toFloat()
    )
}

/**
 * Keeps the result within [-180, 180]. For example, going from 170° to -170° gives a raw
 * difference of -340, which becomes 20.
 */
private fun normalizeAngleDiff(angleFrom: Float, angleTo: Float): Float {
    var diff = (angleTo % 360) - (angleFrom % 360)
    when {
        diff < -180f -> diff += 360f
        diff > 180f -> diff -= 360f
    }
    return diff
}

fun Float.clamp(min: Float, max: Float): Float {
    // When min is greater than max, min is returned.
    return Math.max(min, Math.min(this, max))
}
