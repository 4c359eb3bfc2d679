// Stand-in for UMP's consent form WebView (R8 name, not served): e is its page handler, F whether the page loaded.
package com.google.android.gms.internal.consent_sdk;

public class m_2 {
    public final Page e = new Page();
    public boolean F;

    public static class Page {
        public Object J = new h_2();

        public void e(String url) {
        }
    }
}
