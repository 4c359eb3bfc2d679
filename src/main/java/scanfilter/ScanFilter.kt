package scanfilter

/** Marks a media scan that lists regular files only. */
interface ScanFilter
