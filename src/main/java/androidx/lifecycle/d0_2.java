package androidx.lifecycle;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.code.app.view.main.reward.CongratulationFragment;
import com.code.app.view.main.reward.RewardManager;
import com.code.app.view.main.reward.model.Reward;
import com.quatera.lib.AdInstance;
import com.quatera.lib.ResultListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Kind 3: the listener a rewarded ad is shown with. When the reward is earned it adds the gems and
 * today's count, then opens the congratulation screen once, while the activity is alive.
 */
public final class d0_2 implements ResultListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public d0_2(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void onResult(int code, Object data) {
        if (kind != 3 || code != AdInstance.RESULT_REWARDED) {
            return;
        }
        AtomicBoolean show = (AtomicBoolean) first;
        RewardManager manager = (RewardManager) second;
        FragmentActivity activity = (FragmentActivity) third;
        Reward reward = manager.onRewardEarned();
        if (show.getAndSet(false) && !activity.isFinishing() && !activity.isDestroyed()) {
            CongratulationFragment fragment = new CongratulationFragment();
            Bundle arguments = new Bundle();
            arguments.putInt(CongratulationFragment.ARG_EARNED, manager.getConfig().getGemsPerReward());
            arguments.putInt(CongratulationFragment.ARG_TOTAL, reward.getGems());
            fragment.setArguments(arguments);
            manager.getNavigator().showFragment(activity.getSupportFragmentManager(), fragment);
        }
    }
}
