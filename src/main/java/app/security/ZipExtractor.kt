/*
 * Extracts the entries of a zip archive into a destination directory, creating that directory and
 * any missing parent folders of extracted files. unzipPath only wraps a path in a File. unzipFile
 * checks that the archive exists, then streams each entry whose resolved path stays inside the
 * destination through copyStream.
 */
package app.security

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

object ZipExtractor {

    private fun copyStream(inputStream: InputStream, destFile: File) {
        val parent = destFile.parentFile
        if (parent != null && !parent.exists()) {
            parent.mkdirs()
        }
        // Copies in 4096-byte chunks until read returns -1. use closes the output even if a write
        // throws, while the input stream stays with the caller.
        destFile.outputStream().buffered().use { output: java.io.OutputStream ->
            val buffer = ByteArray(4096)
            while (true) {
                val n = inputStream.read(buffer)
                if (n == -1) break
                output.write(buffer, 0, n)
            }
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun unzipFile(zipFile: File, destDirectory: String) {
        if (!zipFile.exists()) {
            throw IOException("$zipFile not exist")
        } else {
            val directory = File(destDirectory)
            if (!directory.exists()) {
                directory.mkdirs()
            }
        }
        ZipFile(zipFile).use { input: java.util.zip.ZipFile ->
            input.entries().asSequence().forEach { entry: ZipEntry ->
                input.getInputStream(entry).use { inputStream: InputStream ->
                    val file = File(destDirectory, entry.name)
                    // Canonical resolution folds ".." segments, so an entry "../x" under
                    // "/data/out" resolves to "/data/x", fails the startsWith test and is skipped
                    // without error. Any canonical path still containing "..", such as
                    // "v1..2.txt", is also skipped. Appending the separator stops a sibling like
                    // "/data/output" from passing the prefix test.
                    val canonicalPath = file.canonicalPath
                    // Skip entries that would land outside the destination directory
                    if (canonicalPath.isNotEmpty() &&
                            !canonicalPath.contains("..") &&
                            !canonicalPath.contains("../") &&
                            canonicalPath.startsWith(File(destDirectory).canonicalPath + File.separator)
                    ) {
                        if (!entry.isDirectory) {
                            copyStream(inputStream, file)
                        } else {
                            file.mkdir()
                        }
                    }
                }
            }
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun unzipPath(zipFilePath: String, destDirectory: String) {
        unzipFile(File(zipFilePath), destDirectory)
    }
}
