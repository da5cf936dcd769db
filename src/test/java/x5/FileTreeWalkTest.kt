/*
 * The test builds root/sub/a.txt in a fresh temporary directory. It checks the order of the walk
 * in both directions, and checks that a root which does not exist yields an empty list rather than
 * an error. It then deletes the tree.
 */
package x5

import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Test

/** The file walk: top-down yields a directory before its contents, bottom-up after them. */
class FileTreeWalkTest {
    @Test
    fun directoryComesBeforeOrAfterItsContentsByDirection() {
        val root = Files.createTempDirectory("walk").toFile()
        val sub = File(root, "sub").apply { mkdir() }
        val file = File(sub, "a.txt").apply { writeText("a") }

        assertEquals(listOf(root, sub, file), FileTreeWalk(root, FileWalkDirection.TOP_DOWN).toList())
        assertEquals(listOf(file, sub, root), FileTreeWalk(root, FileWalkDirection.BOTTOM_UP).toList())
        assertEquals(emptyList<File>(), FileTreeWalk(File(root, "missing"), FileWalkDirection.TOP_DOWN).toList())
        root.deleteRecursively()
    }
}
