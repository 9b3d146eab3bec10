package packtheme

import theme.KeyboardItem
import java.io.File

/**
 * A keyboard theme that came as a downloaded pack; its key is the pack's package name, and its
 * files are in [dir].
 */
class PackTheme(val packageName: String, val dir: File) : KeyboardItem(packageName, packageName, null)
