/*
 * Immutable holder for an optional image string and title and body text colour strings.
 */
package ad.style

class ImageTextColors(
    val image: String? = null,
    val titleTextColor: String? = null,
    val bodyTextColor: String? = null
)
