/*
 * Splits the header on semicolons and scans its key=value parts in order. The first filename* part
 * returns at once, decoded, while a plain filename keeps the last value seen.
 */
package com.code.app.downloader

/** The file name of a Content-Disposition header (RFC 6266): filename*= wins over filename=. */
class ContentDisposition(val fileName: String?) {
    companion object {
        @JvmStatic
        fun parse(header: String): ContentDisposition {
            var plain: String? = null
            for (part in header.split(';').map { it.trim() }) {
                val eq = part.indexOf('=')
                if (eq <= 0) continue
                val key = part.substring(0, eq).trim().lowercase()
                var value = part.substring(eq + 1).trim()
                if (key == "filename*") {
                    // charset'language'percent-encoded-name
                    val quote = value.indexOf('\'', value.indexOf('\'') + 1)
                    val charset = value.substringBefore('\'').ifEmpty { "UTF-8" }
                    value = value.substring(quote + 1)
                    // A plus is escaped first so that URLDecoder keeps it instead of turning it
                    // into a space; a bad charset or escape keeps the raw text.
                    val decoded = try { java.net.URLDecoder.decode(value.replace("+", "%2B"), charset) } catch (e: Exception) { value }
                    return ContentDisposition(decoded)
                }
                if (key == "filename") plain = value.removeSurrounding("\"")
            }
            return ContentDisposition(plain)
        }
    }
}
