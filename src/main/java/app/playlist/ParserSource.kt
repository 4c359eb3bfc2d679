package app.playlist

/** A store whose scrape results may be expanded (HLS variants) before they are reported. */
interface ParserSource : ScrapeContext
