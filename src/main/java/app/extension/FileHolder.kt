/*
 * Holds a single mutable File reference that starts out null.
 */
package app.extension

import java.io.File

internal class FileHolder(var file: File? = null)
