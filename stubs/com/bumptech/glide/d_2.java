// The app's own helpers that R8 parked under a Glide name: v, whether a network is up; o, a tree URI as a DocumentFile.
package com.bumptech.glide;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import androidx.documentfile.provider.DocumentFile;

public final class d_2 {
    private d_2() {}

    @SuppressWarnings("deprecation")
    public static boolean v(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static DocumentFile o(Context context, Uri uri) {
        return DocumentFile.fromTreeUri(context, uri);
    }
}
