// Stand-in for Glide's local-URI DataFetcher (R8 name).
package com.bumptech.glide.load.data;

public class m_2 extends e_2 {
    public m_2(int kind, android.net.Uri uri, android.content.ContentResolver resolver) {}
}
