package media

/** A thumbnail to show: a URL, a file path, a Uri or a drawable resource. */
class PreviewItem(val source: Any?)
