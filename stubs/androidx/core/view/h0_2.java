// Stand-in for AndroidX core's ViewCompat (R8 name): h(view, delegate) sets no accessibility delegate.
package androidx.core.view;

public class h0_2 {
    public static void h(android.view.View view, Object delegate) {
    }
}
