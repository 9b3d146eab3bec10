/*
 * Checks ZipExtractor by unpacking an archive built during the test into a temporary directory. It
 * also checks that entries whose path leaves the destination are not written.
 */
package app.security

import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class ZipExtractorTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own directory.
     */
    private val dir = Files.createTempDirectory("zip").toFile()

    /**
     * Writes each name and text pair as an entry; a null text gives an entry with no data, which
     * is used for directory names. Every call writes to the same a.zip.
     */
    private fun zip(vararg entries: Pair<String, String?>): File {
        val file = File(dir, "a.zip")
        ZipOutputStream(file.outputStream()).use { out ->
            entries.forEach { (name, text) ->
                out.putNextEntry(ZipEntry(name))
                text?.let { out.write(it.toByteArray()) }
                out.closeEntry()
            }
        }
        return file
    }

    @Test
    fun extractsNestedFilesAndSkipsEntriesThatEscapeTheDestination() {
        val dest = File(dir, "out")
        // Mixes a directory entry, a file whose parent directories have no entries of their own,
        // and a ../ entry aimed one level above out.
        ZipExtractor.unzipFile(zip("sounds/" to null, "sounds/a.txt" to "A", "deep/b/c.txt" to "C", "../evil.txt" to "X"), dest.path)
        assertEquals("A", File(dest, "sounds/a.txt").readText())
        assertEquals("C", File(dest, "deep/b/c.txt").readText())
        // From out, ../evil.txt would resolve to this file.
        assertFalse(File(dir, "evil.txt").exists())
    }

    @Test(expected = IOException::class)
    fun aMissingArchiveThrows() {
        // Nothing exists at this path.
        ZipExtractor.unzipPath(File(dir, "none.zip").path, File(dir, "out").path)
    }
}
