package errors

/** Thrown by a network asked for an ad format it does not supply. */
class UnsupportedAdException : RuntimeException("Ad format not supported by this network")
