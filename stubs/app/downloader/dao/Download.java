// Stand-in for Fetch2's DownloadInfo (library internal).
package app.downloader.dao;

public class Download {
    public int id;
    public String url = "";
    public app.download.model.NetworkType networkType = app.download.model.NetworkType.ALL;
}
