package extractor

/** A fetched page's data could not be read (missing or malformed). */
class ExtractorDataException(message: String?, cause: Throwable? = null) : Exception(message, cause)
