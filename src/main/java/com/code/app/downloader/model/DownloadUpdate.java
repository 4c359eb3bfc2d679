/*
 * Keeps one download's full record in one mutable object. It holds the request details that
 * DownloadData also carries (link, metadata, headers, file name and path) and the engine's running
 * state (status, error, byte counts, progress, speeds, time remaining), which the setters change
 * while the download runs. RenameQueryHandler finds a record in a list by its id. It is
 * Serializable, but the two Uri fields are transient, so a deserialized copy has them null.
 */
package com.code.app.downloader.model;

import android.net.Uri;

/**
 * One download as the app tracks and shows it, in either engine. A bean: Kotlin callers use
 * both the property and the setter forms.
 */
public class DownloadUpdate implements java.io.Serializable {
    /**
     * Starts at 0 until set; RenameQueryHandler takes the first record whose id matches, so
     * records left at 0 cannot be told apart there.
     */
    private int id = 0;
    private boolean isNew;
    private String url;
    private String title;
    private String thumbnail;
    private String description;
    private long duration = 0;
    private String quality;
    private String format;
    private String source;
    private int mediaType = 0;
    private java.util.Map<String, String> headers;
    private String userAgent;
    private String referer;
    private String cookies;
    /**
     * Kept apart from totalBytes: setTotal writes only totalBytes, leaving this field as it was.
     */
    private long fileSize = 0;
    private int width = 0;
    private int height = 0;
    private String album;
    private java.util.Map<String, String> extras;
    /**
     * getName returns this whenever it is non-null, even when empty; only a null fileName falls
     * back to title.
     */
    private String fileName;
    private String filePath;
    /**
     * Kept apart from downloadedBytes: setDownloadedSize and setDownloaded write different fields,
     * so the two counts can disagree, and a reader must use the one its writer sets.
     */
    private long downloadedSize = 0;
    private String mimeType;
    private String uid;
    private String groupUid;
    private String groupTitle;
    private String metadata;
    private String originalUrl;
    /**
     * With isImage() and setImage(), Kotlin sees this as the property isImage; isVideo, active
     * (isActive) and restarting (isRestarting) follow the same rule.
     */
    private boolean isImage;
    private boolean isVideo;
    /**
     * Epoch milliseconds taken when the object is built, while DownloadData keeps createdAt as a
     * Date, so copying between them needs Date.getTime() or new Date(long).
     */
    private long createdAt = System.currentTimeMillis();
    private Throwable error;
    /**
     * Starts as UNKNOWN. setStatus also accepts null, which canOpen then treats as not openable.
     */
    private DownloadStatus status = DownloadStatus.UNKNOWN;
    private String subFolder;
    private int requestId = 0;
    /**
     * Transient, like uri below: neither survives serialization, so a deserialized copy has both
     * null.
     */
    private transient Uri fileUri;
    private transient Uri uri;
    /**
     * Written by both setDownloadedBytes and setDownloaded; it starts at 0 for a new record, as
     * totalBytes does.
     */
    private long downloadedBytes = 0;
    private long totalBytes = 0;
    /**
     * The setter does no range check; whatever value the engine stores is returned as it is.
     */
    private float progress = 0f;
    /**
     * Also written by setDownloading, so both setters change the same flag.
     */
    private boolean active;
    private long downloadedBytesPerSecond = 0;
    private long totalBytesPerSecond = 0;
    /**
     * Starts at -1 until set, while the byte, speed and time counters start at 0.
     */
    private long timeRemaining = -1;
    private long totalTimeInMs = 0;
    private boolean restarting;
    private String resolution;

    public int getId() { return id; }
    public void setId(int value) { this.id = value; }
    public boolean isNew() { return isNew; }
    public void setNew(boolean value) { this.isNew = value; }
    public String getUrl() { return url; }
    public void setUrl(String value) { this.url = value; }
    public String getTitle() { return title; }
    public void setTitle(String value) { this.title = value; }
    public String getThumbnail() { return thumbnail; }
    public void setThumbnail(String value) { this.thumbnail = value; }
    public String getDescription() { return description; }
    public void setDescription(String value) { this.description = value; }
    public long getDuration() { return duration; }
    public void setDuration(long value) { this.duration = value; }
    public String getQuality() { return quality; }
    public void setQuality(String value) { this.quality = value; }
    public String getFormat() { return format; }
    public void setFormat(String value) { this.format = value; }
    public String getSource() { return source; }
    public void setSource(String value) { this.source = value; }
    public int getMediaType() { return mediaType; }
    public void setMediaType(int value) { this.mediaType = value; }
    public java.util.Map<String, String> getHeaders() { return headers; }
    public void setHeaders(java.util.Map<String, String> value) { this.headers = value; }
    public String getUserAgent() { return userAgent; }
    public void setUserAgent(String value) { this.userAgent = value; }
    public String getReferer() { return referer; }
    public void setReferer(String value) { this.referer = value; }
    public String getCookies() { return cookies; }
    public void setCookies(String value) { this.cookies = value; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long value) { this.fileSize = value; }
    public int getWidth() { return width; }
    public void setWidth(int value) { this.width = value; }
    public int getHeight() { return height; }
    public void setHeight(int value) { this.height = value; }
    public String getAlbum() { return album; }
    public void setAlbum(String value) { this.album = value; }
    public java.util.Map<String, String> getExtras() { return extras; }
    public void setExtras(java.util.Map<String, String> value) { this.extras = value; }
    public String getFileName() { return fileName; }
    public void setFileName(String value) { this.fileName = value; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String value) { this.filePath = value; }
    public long getDownloadedSize() { return downloadedSize; }
    public void setDownloadedSize(long value) { this.downloadedSize = value; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String value) { this.mimeType = value; }
    public String getUid() { return uid; }
    public void setUid(String value) { this.uid = value; }
    public String getGroupUid() { return groupUid; }
    public void setGroupUid(String value) { this.groupUid = value; }
    public String getGroupTitle() { return groupTitle; }
    public void setGroupTitle(String value) { this.groupTitle = value; }
    public String getMetadata() { return metadata; }
    public void setMetadata(String value) { this.metadata = value; }
    public String getOriginalUrl() { return originalUrl; }
    public void setOriginalUrl(String value) { this.originalUrl = value; }
    public boolean isImage() { return isImage; }
    public void setImage(boolean value) { this.isImage = value; }
    public boolean isVideo() { return isVideo; }
    public void setVideo(boolean value) { this.isVideo = value; }
    public long getCreatedAt() { return createdAt; }
    public void setCreatedAt(long value) { this.createdAt = value; }
    public Throwable getError() { return error; }
    public void setError(Throwable value) { this.error = value; }
    public DownloadStatus getStatus() { return status; }
    public void setStatus(DownloadStatus value) { this.status = value; }
    public String getSubFolder() { return subFolder; }
    public void setSubFolder(String value) { this.subFolder = value; }
    public int getRequestId() { return requestId; }
    public void setRequestId(int value) { this.requestId = value; }
    public Uri getFileUri() { return fileUri; }
    public void setFileUri(Uri value) { this.fileUri = value; }
    public Uri getUri() { return uri; }
    public void setUri(Uri value) { this.uri = value; }
    public long getDownloadedBytes() { return downloadedBytes; }
    public void setDownloadedBytes(long value) { this.downloadedBytes = value; }
    public long getTotalBytes() { return totalBytes; }
    public void setTotalBytes(long value) { this.totalBytes = value; }
    public float getProgress() { return progress; }
    public void setProgress(float value) { this.progress = value; }
    public boolean isActive() { return active; }
    public void setActive(boolean value) { this.active = value; }
    public long getDownloadedBytesPerSecond() { return downloadedBytesPerSecond; }
    public void setDownloadedBytesPerSecond(long value) { this.downloadedBytesPerSecond = value; }
    public long getTotalBytesPerSecond() { return totalBytesPerSecond; }
    public void setTotalBytesPerSecond(long value) { this.totalBytesPerSecond = value; }
    public long getTimeRemaining() { return timeRemaining; }
    public void setTimeRemaining(long value) { this.timeRemaining = value; }
    public long getTotalTimeInMs() { return totalTimeInMs; }
    public void setTotalTimeInMs(long value) { this.totalTimeInMs = value; }
    public boolean isRestarting() { return restarting; }
    public void setRestarting(boolean value) { this.restarting = value; }
    public String getResolution() { return resolution; }
    public void setResolution(String value) { this.resolution = value; }

    /** Same field as {@link #setActive}. */
    public void setDownloading(boolean value) { this.active = value; }
    /** Same field as {@link #setDownloadedBytes}. */
    public void setDownloaded(long value) { this.downloadedBytes = value; }
    /** Same field as {@link #setTotalBytes}. */
    public void setTotal(long value) { this.totalBytes = value; }
    /** The file name, or else the title. */
    public String getName() { return fileName != null ? fileName : title; }
    /**
     * True only for COMPLETED: PROCESSING, PAUSED, any other state or a null status gives false.
     */
    public boolean canOpen() { return status == DownloadStatus.COMPLETED; }
}
