// Stand-in for Material's BottomSheetDialog.EdgeToEdgeCallback (R8 name).
package V5;

/**
 * Bodies are empty here, whereas Material's callback adjusts the status-bar icon shade and the
 * sheet's top padding.
 */
public class h_2 extends com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback {
    public h_2(android.view.View bottomSheet, androidx.core.view.B0_2 insets) {}
    public void e(android.view.Window window) {}
    public void onStateChanged(android.view.View bottomSheet, int newState) {}
    public void onSlide(android.view.View bottomSheet, float slideOffset) {}
}
