package app.query

/** Ask for the summary of all downloads. */
class SummaryQuery
