// Stands in for Fetch2's DownloadBlock (one byte range of a parallel download).
package core;

public class DownloadBlockInfo {
    public int downloadId;
    public int blockPosition;
    public long startByte;
    public long endByte;
    public long downloadedBytes;
}
