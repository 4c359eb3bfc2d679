// Stand-in for Google Mobile Ads' search-ad WebView controller (library copy, not served): no listener, loads nothing.
package app.di;

import android.content.Context;
import android.net.Uri;
import com.google.android.gms.internal.ads.I4_2;
import com.google.android.gms.internal.ads.ni;

public class AdWebController {
    public Context context;
    public Listener adListener;
    public DataProcessor adDataProcessor;

    public String getAdUrlPrefix() {
        return "";
    }

    public void setAdHeight(int height) {
    }

    public interface Listener {
        void onAdFailedToLoadWithError(ni error) throws android.os.RemoteException;
        void onAdFailedToLoad(int code) throws android.os.RemoteException;
        void onAdLoaded() throws android.os.RemoteException;
        void onAdClicked() throws android.os.RemoteException;
        void onAdLeftApplication() throws android.os.RemoteException;
    }

    public interface DataProcessor {
        Uri process(Uri uri, Context context, Object view, Object activity) throws I4_2;
    }
}
