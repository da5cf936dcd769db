/*
 * Lazy sequence that walks the file tree under start, top-down or bottom-up. Each iterator owns a
 * stack of nodes. computeNext asks the top node for its next file, emits plain files and node
 * roots, pushes a node for each subdirectory, and pops nodes that are exhausted. A start that is a
 * plain file yields only itself, and a start that is neither a file nor a directory yields
 * nothing.
 */
package x5

import kotlin.collections.AbstractIterator
import java.io.File
import java.util.ArrayDeque
import kotlin.sequences.Sequence

class FileTreeWalk(
  val start: File,
  val direction: FileWalkDirection
) : Sequence<File> {

  /**
   * Fixed at Int.MAX_VALUE, so the depth check in computeNext never rejects a subdirectory in
   * practice.
   */
  val maxDepth = Int.MAX_VALUE

  override fun iterator(): Iterator<File> {
    return FileTreeIterator()
  }

  abstract class FileTreeNode(val root: File) {
    abstract fun next(): File?
  }

  abstract class DirectoryNode(rootDir: File) : FileTreeNode(rootDir)

  inner class FileTreeIterator : AbstractIterator<File>() {

    val stack = ArrayDeque<FileTreeNode>()

    /**
     * Each iterator() call builds a fresh stack, so every pass over the sequence reads the disk
     * again.
     */
    init {
      if (start.isDirectory) {
        stack.push(createNode(start))
      } else if (start.isFile) {
        stack.push(FileNode(start))
      } else {
        done()
      }
    }

    fun createNode(it: File): DirectoryNode = when (direction) {
      FileWalkDirection.TOP_DOWN -> TopDownDirectoryNode(it)
      FileWalkDirection.BOTTOM_UP -> BottomUpDirectoryNode(it)
    }

    override fun computeNext() {
      while (true) {
        // Take the node on top of the stack
        val topNode = stack.peek() ?: return done()

        // Get the next file to process
        topNode.next()
            ?.let {
              // Files and the node's own root are returned directly
              if (it == topNode.root || !it.isDirectory())
                // A subdirectory is emitted only when its own node returns it as root; as a child
                // it is pushed instead.
                return setNext(it)

              // A subdirectory goes on top of the stack
              // for the next iteration
              createNode(it)
                  // Check the depth against the maximum we allow
                  .takeIf { stack.size < maxDepth }
                  ?.also { stack.push(it) }
            } ?: run {
          // A null from next() means the node is exhausted, and popping it lets the loop resume
          // the parent directory.
          stack.pop()
        }
      }
    }

    inner class BottomUpDirectoryNode(rootDir: File) : DirectoryNode(rootDir) {

      var rootVisited = false

      // Set once listing the directory has failed, so it is not retried
      var childrenListed = false
      var childIndex = 0
      var children: Array<File>? = null

      /**
       * For a directory d listing [f, s], where s is a subdirectory, the walk yields f, then the
       * contents of s, then s, then d.
       */
      override fun next(): File? {
        if (!childrenListed && children == null) {
          children = root.listFiles()

          if (children == null) {
            childrenListed = true
          }
        }

        // A failed listing counts as size 0, so only the root is returned.
        if (children?.size ?: 0 > childIndex) {
          return children!![childIndex++]
        }

        if (!rootVisited) {
          rootVisited = true
          return root
        }

        return null
      }
    }

    inner class TopDownDirectoryNode(rootDir: File) : DirectoryNode(rootDir) {

      var rootVisited = false

      var childIndex = 0
      var children: Array<File>? = null

      /**
       * For a directory d listing [f, s], the walk yields d, f, s, and then the contents of s.
       */
      override fun next(): File? {
        // firstly we return the directory itself

        if (!rootVisited) {
          rootVisited = true
          return root
        }

        if (children != null && childIndex >= children!!.size) {
          return null
        }

        if (children == null) {
          children = root.listFiles()

          // An empty or failed listing returns null straight away, so computeNext pops this node
          // after emitting only its root.
          children
              ?.takeUnless { it.isEmpty() }
              ?.let {
                children = it
              }
              ?: return null
        }

        return children!![childIndex++]
      }
    }

    /**
     * Yields its root exactly once and is used when start is a plain file.
     */
    inner class FileNode(rootFile: File) : FileTreeNode(rootFile) {

      var visited: Boolean = false

      override fun next(): File? {
        if (visited) {
          return null
        }

        visited = true
        return root
      }
    }
  }
}
