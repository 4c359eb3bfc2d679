/*
 * Title, creation time or size orders, each ascending or descending.
 */
package com.code.app.downloader.model

enum class SortOrder {
    TITLE_ASC, TITLE_DESC, CREATED_ASC, CREATED_DESC, SIZE_ASC, SIZE_DESC
}
