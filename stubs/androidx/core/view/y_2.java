// Stand-in for androidx.core's OnApplyWindowInsetsListener (R8 name).
package androidx.core.view;

public interface y_2 {
    B0_2 r(android.view.View view, B0_2 insets);
}
