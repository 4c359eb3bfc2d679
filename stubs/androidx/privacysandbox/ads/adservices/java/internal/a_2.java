// Stand-in for privacy-sandbox's completion handler (R8 name; library internal).
package androidx.privacysandbox.ads.adservices.java.internal;

public class a_2 {
    public a_2(androidx.concurrent.futures.i_2<?> completer, kotlinx.coroutines.F_2 deferred) {}
}
