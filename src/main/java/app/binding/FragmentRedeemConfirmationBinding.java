package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.code.app.R;

/** The binding of fragment_redeem_confirmation: the content frame and the three texts tagged 1 to 3. */
public class FragmentRedeemConfirmationBinding extends PlainBinding {
    /** The views found by id: the content frame (4), the animation (5) and the note (6). */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.redeemContent, 4);
        sViewsWithIds.put(R.id.redeemAnimation, 5);
        sViewsWithIds.put(R.id.redeemNote, 6);
    }

    public final FrameLayout contentFrame;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;

    public FragmentRedeemConfirmationBinding(DataBindingComponent bindingComponent, View root, FrameLayout contentFrame,
            TextView firstText, TextView secondText, TextView thirdText) {
        super(bindingComponent, root);
        this.contentFrame = contentFrame;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
