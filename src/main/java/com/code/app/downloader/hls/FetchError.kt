package com.code.app.downloader.hls

/** A playlist that could not be fetched or read; [code] is the HTTP status, or -1. */
class FetchError(val error: Throwable, val code: Int) : Exception(error.message, error)
