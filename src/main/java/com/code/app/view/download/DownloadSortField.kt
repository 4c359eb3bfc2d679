package com.code.app.view.download

/** The field the download list sorts by, picked in the sort sheet. */
enum class DownloadSortField {
    NAME,
    MODIFIED,
    SIZE,
}
