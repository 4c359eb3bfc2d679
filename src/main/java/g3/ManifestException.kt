package g3

import java.io.IOException

/** An HLS playlist that the server refused (HTTP 403). */
open class ManifestException(message: String?) : IOException(message)
