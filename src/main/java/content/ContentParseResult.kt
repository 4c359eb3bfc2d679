package content

/** A confirm dialog's button: its label and what a tap on it runs. */
data class ContentParseResult(val text: CharSequence?, val action: (() -> Unit)?)
