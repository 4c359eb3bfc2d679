package app.network

import java.io.IOException

/** The device is offline (or, from a cause, the host can't be reached). */
class NetworkException(message: String?) : IOException(message) {
    constructor(cause: Throwable) : this(cause.message) { initCause(cause) }
}
