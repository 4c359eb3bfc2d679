package androidx.lifecycle;

import androidx.fragment.app.FragmentActivity;

import com.code.app.view.main.reward.model.RewardHolder;
import com.quatera.lib.ResultListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One class the shrinker merged several shapes into:
 * the list-input dialog's view binding (root, edit text, add button, empty view, list),
 * the More tab's view binding (root, list, snackbar slot, toolbar),
 * a holder of a running animator ({@link #F_3}), the extras WorkManager hands its processor,
 * the consent form loader's dependency, and (kind 3) the listener a rewarded ad is shown with:
 * when the reward is earned it adds the gems and today's count and opens the congratulation
 * screen once (RewardManager does that).
 */
public final class d0_2 implements ResultListener {
    public Object first;
    public Object second;
    public Object third;
    public int kind;

    /** List input: the root layout; More tab: the list. */
    public Object e;
    /** List input: the edit text; animator holder: the running animator. */
    public Object F_3;
    /** List input: the empty-view binding; More tab: the toolbar. */
    public Object G_3;
    public Object root;
    public Object addButton;
    public Object recyclerView;
    public Object snackbar;

    public d0_2() {
    }

    public d0_2(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    /** The list-input dialog's binding. */
    public d0_2(Object root, Object editText, Object addButton, Object emptyBinding, Object recyclerView) {
        this.root = root;
        this.e = root;
        this.F_3 = editText;
        this.addButton = addButton;
        this.G_3 = emptyBinding;
        this.recyclerView = recyclerView;
    }

    /** The More tab's binding. */
    public d0_2(Object root, Object recyclerView, Object snackbar, Object toolbar) {
        this.root = root;
        this.e = recyclerView;
        this.recyclerView = recyclerView;
        this.snackbar = snackbar;
        this.G_3 = toolbar;
    }

    @Override
    public void onResult(int code, Object data) {
        if (kind == 3) {
            ((RewardHolder) second).onRewardedAdResult(code, (AtomicBoolean) first, (FragmentActivity) third);
        }
    }
}
