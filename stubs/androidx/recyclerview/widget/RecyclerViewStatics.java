// Stand-in for RecyclerView's R8-named static M(View) (its package-private child-viewholder lookup).
package androidx.recyclerview.widget;

public class RecyclerViewStatics {
    public static void M(android.view.View child) {
        RecyclerView.getChildViewHolderInt(child);
    }
}
