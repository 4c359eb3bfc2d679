// Stand-in for Fetch2's NetworkInfoProvider (library internal).
package app.download.priority;

public class NetworkInfoProvider {
    public android.content.Context context;
}
