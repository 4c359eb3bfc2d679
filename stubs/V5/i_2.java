// Stand-in for Material's BottomSheetDialog (R8 name): the fields its edge-to-edge callback reads.
package V5;

public class i_2 extends com.google.android.material.bottomsheet.BottomSheetDialog {
    public h_2 L;
    public com.google.android.material.bottomsheet.BottomSheetBehavior<android.widget.FrameLayout> c;
    public android.widget.FrameLayout G;
    public i_2(android.content.Context context, int theme) { super(context, theme); }
}
