package com.code.data.scrapper.adblock

/**
 * Names page events by a constant and by a callback-style title, and maps either form back to a
 * constant.
 */
enum class PageEvent(val title: String) {
    GENERAL("onWebEvent"), DOM_LOADED("onDOMLoaded"),
    COMMIT_VISIBLE("onPageCommitVisible"), LOAD_RESOURCE("onLoadResource"),
    FINISHED_LOAD("onPageFinished");

    override fun toString(): String {
        return title
    }

    companion object {
        fun fromString(text: String): PageEvent? {
            // Matching ignores case, so "onpagefinished" and "finished_load" both give
            // FINISHED_LOAD. Unknown text gives null.
            return PageEvent.entries.find { it.title.equals(text, ignoreCase = true) ||
                    it.name.equals(text, ignoreCase = true) }
        }
    }
}
