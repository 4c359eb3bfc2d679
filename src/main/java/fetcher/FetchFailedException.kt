package fetcher

/** A link's content could not be fetched (the page or the API answered nothing usable). */
class FetchFailedException(message: String?, cause: Throwable? = null) : Exception(message, cause)
