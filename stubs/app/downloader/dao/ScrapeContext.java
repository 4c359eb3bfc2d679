// Stands in for Fetch2's DownloadDao_Impl (the requests DAO), holding the adapters its copied lambdas use.
package app.downloader.dao;

public class ScrapeContext {
    public final Object insertAdapter = new RequestInsertAdapter(this);
    public final Object updateAdapter = new RequestUpdateAdapter(this);
    public final Object deleteAdapter = new RequestDeleteAdapter();
}
