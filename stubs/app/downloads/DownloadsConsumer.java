// Stand-in for Fetch2's Func callback over a download list (not served).
package app.downloads;

public interface DownloadsConsumer {
    void accept(Object downloads);
}
