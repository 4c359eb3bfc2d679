package extractor

/** No media could be extracted from a fetched page. */
class ExtractorException(message: String?, cause: Throwable? = null) : Exception(message, cause)
