/*
 * Stateless helpers that format byte counts for display, clean user-entered file names, and find
 * file extensions and the downloads folder, each working only from its arguments and the platform
 * APIs it calls.
 */
package app.promo

import android.os.Environment
import android.text.TextUtils
import android.util.Patterns
import android.webkit.MimeTypeMap
import java.io.File
import java.text.DecimalFormat
import java.text.Normalizer
import java.util.Locale

object FileUtils {
    @JvmField
    val decimalFormat = DecimalFormat(".##")

    @JvmStatic
    fun formatProgress(progress: Long, total: Long): String {
        // A zero or negative total yields an empty string rather than a ratio.
        if (total <= 0) return ""
        return String.format(Locale.US, "%s / %s", formatSize(progress), formatSize(total))
    }

    @JvmStatic
    fun formatSize(size: Long): String {
        // Units step by 1024 and the largest unit reaching 1 wins: 1536 gives "1 KB", 1572864
        // gives "1 MB" because MB and KB are truncated to whole numbers, and 1610612736 gives
        // "1.50 GB".
        if (size < 0) return "na"
        val kb = 1024f
        val fs: String
        val fSize = size / kb
        val mbSize = fSize / kb
        val gbSize = mbSize / kb
        fs = when {
            gbSize >= 1f -> {
                String.format(Locale.US, "%.2f GB", gbSize)
            }
            mbSize >= 1f -> {
                String.format(Locale.US, "%d MB", mbSize.toInt())
            }
            fSize >= 1f -> {
                String.format(Locale.US, "%d KB", fSize.toInt())
            }

            else -> {
                String.format(Locale.US, "%d B", size)
            }
        }
        return fs
    }


    @JvmStatic
    fun sanitizeFileName(inputName: String): String {
        val output: String
        output = if (!TextUtils.isEmpty(inputName)) {
            // NFD splits accented letters into a base letter plus a combining mark, and the regex
            // then drops the marks, so "é" becomes "e".
            val nfdNormalizedString = Normalizer.normalize(inputName, Normalizer.Form.NFD)
            val pattern = Regex("\\p{InCombiningDiacriticalMarks}+")
            pattern.replace(nfdNormalizedString, "")
        } else {
            ""
        }
        // For "Café: Live" followed by a newline and "!", the steps give "Cafe: Live!", then drop
        // ':' and '!', ending as "Cafe Live". A tab is a control character that step 4 removes
        // before whitespace is collapsed, so "a", tab, "b" becomes "ab".
        val sanitizedOutput1 = output.replace("\n", "")
        val sanitizedOutput2 = sanitizedOutput1.trim()
        val sanitizedOutput3 = Regex("[\\\\|?*<\":>+\\[\\]/'#!]").replace(sanitizedOutput2, "")
        val sanitizedOutput4 = Regex("[^\\p{L}\\p{N}\\p{P}\\p{Z}\\p{Sm}\\p{Sc}\\p{Sk}\\p{Pi}\\p{Pf}\\p{Pc}\\p{Mc}]").replace(sanitizedOutput3, "")
        return Regex("\\s+").replace(sanitizedOutput4, " ").trim()
    }

    @JvmStatic
    fun getDownloadDirectory(): File {
        // Falls back to the root of external storage when the Downloads folder under it does not
        // exist; only existence is checked.
        var downloadDirectory = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS)
        if (!downloadDirectory.exists()) {
            downloadDirectory = Environment.getExternalStorageDirectory()
        }
        return downloadDirectory
    }

    @JvmStatic
    public fun getUrlExtension(url: String, dot: Boolean): String? {
        var extension: String?
        if (Patterns.WEB_URL.matcher(url).matches()) {
            extension = MimeTypeMap.getFileExtensionFromUrl(url)
            // MimeTypeMap may give null or empty for a URL, so the last-dot rule is tried next.
            // getFileExtension never returns null, so extension is non-null by the !! below.
            if (extension == null || extension.isEmpty()) {
                extension = getFileExtension(url)
            }
        } else {
            extension = getFileExtension(url)
        }
        // The dot is added only to a non-empty extension, so a name without one stays empty.
        if (dot && extension!!.isNotEmpty()) {
            extension = ".$extension"
        }
        return extension?.lowercase()
    }

    @JvmStatic
    public fun getFileExtension(fileName: String): String {
        var extension: String
        // Takes everything after the last dot and lowercases it: "archive.tar.GZ" gives "gz" and
        // "README" gives an empty string.
        val lastDot = fileName.lastIndexOf('.')
        extension = if (lastDot >= 0) {
            fileName.substring(lastDot + 1)
        } else {
            ""
        }
        extension = extension.lowercase(Locale.ROOT)
        return extension
    }
}
