/*
 * Builds and cleans file names for downloads. Raw names lose accents and unsafe characters, names
 * are guessed from the HTTP headers and the URL, and the extension is reconciled with the content
 * type. For duplicates, a "(n)" counter is added or bumped and the disk is checked, with the
 * counter placed just before a case-insensitively matched extension. The object holds no state, so
 * its functions can be called in any order.
 */
package com.code.app.downloader

import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Patterns
import android.webkit.MimeTypeMap
import io.reactivex.rxjava3.internal.operators.observable.h_2
import java.io.File
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern

object FileNames {

    /**
     * Accents go by NFD decomposition and removal of combining marks, so "Café: clip?" becomes
     * "Cafe: clip?". The colon and question mark then turn into spaces and the ends are trimmed,
     * giving "Cafe  clip"; inner double spaces stay.
     */
    fun sanitizeFileName(inputName: String): String {
        var sanitizedName = if (!TextUtils.isEmpty(inputName)) {
            Normalizer.normalize(inputName, Normalizer.Form.NFD)
                .replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")
        } else {
            ""
        }
        sanitizedName = sanitizedName.replace("\n", "")
        sanitizedName = sanitizedName.trim()

        val illegalCharsLinuxPattern =
            "[|?*<\":>+\\[\\]/'#!]" // Characters not allowed in file names
        // An illegal character at either end becomes a space, which the last trim drops, e.g.
        // "/a" becomes "a".
        sanitizedName = sanitizedName.replace(illegalCharsLinuxPattern.toRegex(), " ")

        // Anything outside letters, marks, digits, punctuation, separators, format characters and
        // whitespace is deleted, not replaced. Symbols such as "©" or "$" vanish, while "-" and
        // "_" stay.
        val allowedChars =
            "[^\\p{L}\\p{M}\\p{N}\\p{P}\\p{Z}\\p{Cf}\\p{Cs}\\s]" // Permit only valid characters
        return sanitizedName.replace(allowedChars.toRegex(), "").trim()
    }

    /**
     * Returns a path one counter past the input: "/d/a(2).mp4" gives "/d/a(3).mp4" and "/d/a.mp4"
     * gives "/d/a(1).mp4". If that candidate exists, the function recurses on it, so each taken
     * name costs one call frame.
     */
    fun makeUniqueFileName(fileToDuplicate: String): String {

        val extension: String
        val fileNameWithoutExtension: String
        val file = File(fileToDuplicate)
        extension = file.extension
        fileNameWithoutExtension = file.nameWithoutExtension
        var name = fileNameWithoutExtension

        // Both indices are last occurrences, so only the final parenthesised part of the base name
        // counts; "a(1)(x)" reads "x".
        val closeParenthesis = name.lastIndexOf(")")
        val openParenthesis = name.lastIndexOf("(")

        // Bump an existing "(n)" counter, otherwise insert "(1)" before the extension
        val filePath = if (openParenthesis >= 0 && openParenthesis < closeParenthesis) {
            // Int.MAX_VALUE doubles as "not a number". Text like "(x)" or a literal "(2147483647)"
            // therefore falls to the else branch and gets a fresh "(1)", and number + 1 cannot
            // overflow.
            val number =
                try {
                    name.substring(openParenthesis + 1, closeParenthesis)
                } catch (e: Throwable) {
                    null
                }?.toIntOrNull()
                    ?: Int.MAX_VALUE
            if (number != Int.MAX_VALUE) {
                name = name.substring(0, openParenthesis) + "(" + (number + 1) + ")"
                // file.parent must be non-null here, or the !! throws for a bare name with no
                // directory. This branch returns an absolute path, while the other branches return
                // the input string with the counter inserted.
                File(file.parent!!, if (extension.isEmpty()) name else "$name.$extension").absolutePath
            } else {
                val url = fileToDuplicate
                // getUrlExtension gives "" when there is no extension, and insertCounter then
                // appends "(1)" at the end, so "/d/a(x)" gives "/d/a(x)(1)".
                val uurl = getUrlExtension(url)

                if (uurl != null) {
                    // Inserts the counter before the extension at the end, whatever its case.
                    val finalUrl = insertCounter(url, uurl)
                    finalUrl
                } else {
                    val finalUrl = "$url(1)"
                    finalUrl
                }

            }
        } else {
            val url = fileToDuplicate
            val uurl = getUrlExtension(url)

            if (uurl != null) {
                val finalUrl = insertCounter(url, uurl)
                finalUrl
            } else {
                val finalUrl = "$url(1)"
                finalUrl
            }

        }

        val fileName = File(filePath)

        // A candidate equal to the input path is not checked again: it gets one more counter and
        // is returned without testing whether that name exists.
        if (fileName.exists()) {
            val originalFile = File(fileToDuplicate)
            // If the file exists, make unique name recursively
            if (fileName.absolutePath != originalFile.absolutePath) {
                return makeUniqueFileName(filePath)
            } else {
                val url = filePath
                val uurl = getUrlExtension(url)

                if (uurl != null) {
                    val finalUrl = insertCounter(url, uurl)
                    return finalUrl
                } else {
                    val finalUrl = "$url(1)"
                    return finalUrl
                }
            }

        }

        return filePath

    }


    fun getUrlExtension(url: String): String? {
        val extractedExtension: String

        if (Patterns.WEB_URL.matcher(url).matches()) {
            var extension = MimeTypeMap.getFileExtensionFromUrl(url)
            if (extension.isNullOrEmpty()) {
                extension = getFileExtension(url)
            }

            extractedExtension = extension

        } else {
            extractedExtension = getFileExtension(url)
        }

        return if (extractedExtension.isNotEmpty()) ".$extractedExtension".lowercase() else extractedExtension.lowercase()
    }

    fun getFileExtension(fileName: String): String {
        // Only the last path segment counts, without a query or fragment, so a dot in a folder
        // or host name is no extension: "/d/my.folder/file" and "https://x.com/v?id=1" give "".
        val name = fileName.substringBefore('?').substringBefore('#').substringAfterLast('/')
        // A leading dot counts as the extension, so ".nomedia" gives "nomedia", while a trailing
        // dot gives "".
        val dotIndex = name.lastIndexOf('.')
        return (if (dotIndex >= 0) name.substring((dotIndex + 1)) else "").lowercase()
    }

    /** "/d/A.MP4" with ".mp4" gives "/d/A(1).MP4": the counter goes before the extension. */
    private fun insertCounter(path: String, extension: String): String {
        // Matching ignores case because the extension comes lowercased while the path may not be.
        // An empty extension matches at the very end, so the counter is appended there, and a
        // missing extension also appends.
        val index = path.lastIndexOf(extension, ignoreCase = true)
        return if (index < 0) "$path(1)" else path.substring(0, index) + "(1)" + path.substring(index)
    }


    fun formatFileSize(size: Long): String {
        // Negative sizes give "na", and zero gives "0 B".
        if (size < 0) return "na"

        // Units step by 1024, and Locale.US keeps a dot as the decimal mark. Rounding happens in
        // the format: 1,048,575 bytes is 1023.999 KB, under 1 MB, and prints "1024.0 KB". 1,536
        // prints "1.5 KB" and 1,023 prints "1023 B".
        val kb = size.toFloat() / 1024.0f
        val mb = kb / 1024.0f
        val gb = mb / 1024.0f

        return when {
            gb >= 1 -> {
                String.format(Locale.US, "%.1f GB", gb)
            }

            mb >= 1 -> {
                String.format(Locale.US, "%.1f MB", mb)
            }

            kb >= 1 -> {
                String.format(Locale.US, "%.1f KB", kb)
            }

            else -> {
                String.format(Locale.US, "%d B", size)
            }
        }
    }

    fun getDeviceInfo(context: Context): String {
        // The resource string receives the Android release, the device model and the build display
        // id as its first, second and third format arguments.
        return context.getString(
            2131952482, Build.VERSION.RELEASE, Build.MODEL, Build.DISPLAY
        )
    }


    fun guessFileName(url: String, contentDisposition: String?, contentType: String?): String {
        var fileName = ""

        // Try to extract filename from content-disposition if available
        if (contentDisposition != null) {
            // A parse failure is swallowed before fileName is assigned, so it stays empty and the
            // URL is used below.
            try {
                // The backreference makes the closing quote match the opening one, so `attachment;
                // filename="a b.pdf"` yields "a b.pdf". Headers without this attachment form go to
                // ContentDisposition.parse.
                val matcher = Pattern.compile(
                    "attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*",
                    Pattern.CASE_INSENSITIVE
                ).matcher(contentDisposition)

                if (matcher.find()) {
                    fileName = matcher.group(2)?.replace("\"", "")?.trim() ?: ""
                } else {
                    fileName = ContentDisposition.parse(contentDisposition).fileName ?: ""
                }
            } catch (ignored: Throwable) {
                h_2.l()
            }
            // Extract just the filename from a path if needed
            if (fileName.isNotEmpty()) {
                // Keeps only the last path segment, so "dir/a.pdf" becomes "a.pdf". A name with an
                // extension is returned at once and skips the content-type checks. A name without
                // one falls through, and the URL is then not consulted.
                val index = fileName.lastIndexOf('/') + 1
                if (index > 0) {
                    fileName = fileName.substring(index)
                }

                // Return immediately if we have a filename with extension
                if (File(fileName).extension.isNotEmpty()) {
                    return fileName
                }
            }
        }

        // Try to extract filename from URL if still needed
        if (fileName.isEmpty()) {
            val decodedUrl = Uri.decode(url)
            if (decodedUrl != null) {
                var tempUrl = decodedUrl
                // A '?' at index 0 is left in place, and a '#' fragment is not stripped.
                var index = tempUrl.indexOf('?')
                if (index > 0) {
                    tempUrl = tempUrl.substring(0, index)
                }

                if (!tempUrl.endsWith("/")) {
                    index = tempUrl.lastIndexOf('/') + 1
                    if (index > 0) {
                        fileName = tempUrl.substring(index)
                    }
                }
            }
        }

        // Use default name if still empty
        if (fileName.isEmpty()) {
            fileName = "downloadfile"
        }

        // Process filename with extension
        var extension = ""
        var fileExtensionIndex = fileName.lastIndexOf('.')

        // Handle files without extension
        if (fileExtensionIndex < 0) {
            // Get extension from MIME type
            if (contentType != null) {
                // With no dot, the extension comes from the content type via MimeTypeMap, then
                // from coarse fallbacks. Text types return at once with .html or .txt, video types
                // get .mp4, and anything else, including a null type, gets .bin.
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType) ?: ""
                if (extension.isNotEmpty()) extension = ".$extension"
            }

            // Fallback based on content type
            if (extension.isEmpty()) {
                if (contentType != null && contentType.lowercase(Locale.ROOT).startsWith("text/")) {
                    extension =
                        if (contentType.equals("text/html", ignoreCase = true)) ".html" else ".txt"
                    return fileName + extension
                } else if (contentType != null && contentType.lowercase(Locale.ROOT)
                        .startsWith("video")
                ) {
                    extension = ".mp4"
                } else {
                    extension = ".bin"
                }
            }
        }
        // Handle files with extension but possible mismatched MIME type
        else if (contentType != null && contentType.isNotEmpty() && !contentType.contains("application/")) {
            // Only types without "application/" are compared here. If the current extension maps
            // to a different MIME type, it is swapped for the content type's own extension, so
            // "a.jpg" with "image/png" becomes "a.png". An unknown extension or an unmapped type
            // keeps the original.
            val testExtension =
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(fileName.lastIndexOf('.') + 1))
            if (testExtension != null && !testExtension.equals(contentType, ignoreCase = true)) {
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType) ?: ""
                if (extension.isNotEmpty()) extension = ".$extension"
            }

            if (extension.isEmpty()) {
                extension = fileName.substring(fileExtensionIndex)
            }

            fileName = fileName.substring(0, fileExtensionIndex)
            return "$fileName$extension"
        } else {
            // Standard case: file has extension
            val actualExtension = fileName.substring(fileName.lastIndexOf('.') + 1)
            if (actualExtension.isNotEmpty()) extension = ".$actualExtension"

            if (extension.isEmpty()) {
                extension = fileName.substring(fileExtensionIndex)
            }

            fileName = fileName.substring(0, fileExtensionIndex)
            return "$fileName$extension"
        }

        // Only the no-dot, non-text path gets here, so "clip" with a null type returns "clip.bin".
        return fileName + extension
    }

}
