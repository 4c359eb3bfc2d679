// Stand-in for Fetch2's Func callback over a download list (not served): the engine stand-in's Callback.
package app.downloads;

public interface DownloadsConsumer extends core.Callback<Object> {
    void accept(Object downloads);
}
