package com.code.app.safhelper

import scanfilter.ScanFilter
import java.io.File
import java.io.FileFilter

/** Accepts only regular files while a scan filter is set, everything otherwise. */
class ExternalFileFilter(val filter: ScanFilter?) : FileFilter {

    /**
     * Without a filter everything is accepted, even a null entry. With one, a null entry throws.
     */
    override fun accept(file: File?): Boolean {
        return if (filter != null) {
            file!!.isDirectory
            // Only regular files pass, so directories are rejected.
            file.isFile
        } else {
            true
        }
    }
}
