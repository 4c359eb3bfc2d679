package paths

import java.io.File

object PathUtils {
    /** True when path is parent itself or lies below it ("/a/bc" is not below "/a/b"). */
    @JvmStatic
    fun isSubPath(path: String, parent: String): Boolean {
        if (parent.isEmpty()) return false
        val p = File(path).absolutePath.trimEnd('/')
        val root = File(parent).absolutePath.trimEnd('/')
        return p == root || p.startsWith("$root/")
    }
}
