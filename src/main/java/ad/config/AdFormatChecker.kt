/*
 * Reports whether a format code is in AdFormat's supported list; for example, 4 gives false.
 */
package ad.config

fun isSupportedFormat(@AdFormat format: Int): Boolean {
    return AdFormat.getSupportedFormats().contains(format)
}
