package media

/** A thumbnail to show: a URL, a file path, a Uri or a drawable resource. */
open class PreviewItem(val source: Any?)
