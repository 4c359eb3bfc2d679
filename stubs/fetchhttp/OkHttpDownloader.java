// Stands in for Fetch2's OkHttpDownloader: the OkHttp client the engine downloads through.
package fetchhttp;

import core.DownloaderType;
import okhttp3.OkHttpClient;

public class OkHttpDownloader {
    public final OkHttpClient client;
    public final DownloaderType fileDownloaderType;

    public OkHttpDownloader(OkHttpClient client, DownloaderType fileDownloaderType) {
        this.client = client;
        this.fileDownloaderType = fileDownloaderType;
    }
}
