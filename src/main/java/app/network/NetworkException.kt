package app.network

import java.io.IOException

/** The device is offline. */
class NetworkException(message: String?) : IOException(message)
