package Y2

/** An error that the retry policies pass on at once. */
open class NonRetryableException(message: String?, cause: Throwable? = null) : Exception(message, cause)
