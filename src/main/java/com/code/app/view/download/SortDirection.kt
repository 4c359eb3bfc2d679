package com.code.app.view.download

/** The direction of the download list's sort, picked in the sort sheet. */
enum class SortDirection {
    ASC,
    DESC,
}
