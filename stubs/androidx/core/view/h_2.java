// Stand-in for androidx.core's ContentInfoCompat.Compat (R8 name).
package androidx.core.view;

public interface h_2 {
    int Y();
    android.content.ClipData b();
    android.view.ContentInfo q();
    int r();
}
