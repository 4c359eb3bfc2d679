package progress;

/**
 * Progress of one HLS stream: (id, fraction done, speed in bytes/s, bytes downloaded, estimated
 * total, time left in ms, last written segment, segment count, bytes in the output file).
 */
public interface ProgressCallback {
    void onProgress(Integer id, Float progress, Long speed, Long size, Long estimatedSize, Long downloaded,
            Integer connections, Integer chunks, Long eta);
}
