/*
 * Picks the URI for a request's data source. Strings accepted by R0.i_2.I are parsed directly;
 * otherwise the request's own URI is used, or a file URI is built from the path. If building
 * N9.s_2 from that URI throws, the error is logged and the superclass handles the request.
 */
package com.code.app.downloader.manager

import android.content.Context
import android.net.Uri
import java.io.File
import timber.log.Timber

class UriMediaSourceFactory(
    context: Context,
    name: String?
) : d1.c_2(context, name) {

    override fun D(request: L4.o_2): N9.p_2 {
        val urlStringOrPath = request.F
        val uri =
            if (R0.i_2.I(urlStringOrPath)) Uri.parse(urlStringOrPath)
            else {
                val uri = request.G
                // Example: a G with scheme "content" is kept, while one with scheme "http" is
                // replaced by Uri.fromFile of the F string.
                if (uri.scheme == "content" || uri.scheme == "file") uri
                else Uri.fromFile(File(urlStringOrPath))
            }

        return try {
            N9.s_2(this, uri)
        } catch (e: Throwable) {
            Timber.e(e)
            super.D(request)
        }
    }
}
