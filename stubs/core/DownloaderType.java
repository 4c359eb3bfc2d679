// Stands in for Fetch2's Downloader.FileDownloaderType.
package core;

public enum DownloaderType { SEQUENTIAL, PARALLEL }
