/*
 * Collects errors from a file-tree walk. Each error is wrapped with the path that was current when
 * it happened. Every error is counted, but at most maxErrors are kept.
 */
package app.util

import java.nio.file.FileSystemException
import java.nio.file.Path

class WalkErrorCollector(private val maxErrors: Int = 64) {

    var errorCount = 0
    var currentPath: Path? = null
    val errors = mutableListOf<Exception>()

    fun addError(exception: Exception) {
        errorCount += 1
        if (errors.size < maxErrors) {
            errors += currentPath?.let {
                FileSystemException(it.toString()).initCause(exception) as FileSystemException
            } ?: exception
        }
    }

    fun enterPath(name: Path) {
        // A null currentPath stays null, so paths are tracked only after a caller sets a starting
        // path.
        currentPath = currentPath?.resolve(name)
    }

    fun exitPath(name: Path) {
        // Exits must mirror enters in reverse order; a mismatched name throws
        // IllegalArgumentException.
        require(name == currentPath?.fileName)
        currentPath = currentPath?.parent
    }
}
