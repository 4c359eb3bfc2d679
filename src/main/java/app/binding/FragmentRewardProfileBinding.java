package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.code.app.R;
import com.google.android.material.button.MaterialButton;

/** The binding of fragment_reward_profile: the toolbar, the watch-ad button, the item list and the two texts tagged 1 and 2. */
public class FragmentRewardProfileBinding extends PlainBinding {
    /** The views found by id: the toolbar (4), the button (7) and the list (8). */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rewardToolbar, 4);
        sViewsWithIds.put(R.id.btnWatchAd, 7);
        sViewsWithIds.put(R.id.rvRedeemItems, 8);
    }

    public final MaterialButton button;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final TextView secondText;
    public final TextView firstText;

    public FragmentRewardProfileBinding(DataBindingComponent bindingComponent, View root, MaterialButton button,
            RecyclerView recyclerView, Toolbar toolbar, TextView secondText, TextView firstText) {
        super(bindingComponent, root);
        this.button = button;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.secondText = secondText;
        this.firstText = firstText;
    }
}
