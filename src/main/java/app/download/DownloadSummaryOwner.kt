package app.download

/** What hands a page of downloads with its summary to CombinerFunction's kind 4; nothing else names it. */
interface DownloadSummaryOwner
