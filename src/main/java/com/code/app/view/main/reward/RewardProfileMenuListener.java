/*
 * Listens for taps on the reward profile screen. A tap on a list row holding a BuyItem opens a
 * purchase dialog bound to the current reward and that item. A tap on the toolbar item with the
 * matched id tells the reward manager that the reward screen was opened. Both paths need the
 * fragment to still have an activity.
 */
package com.code.app.view.main.reward;

import app.action.DeferredAction;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.code.app.R;
import com.code.app.view.main.reward.model.BuyItem;

import binding.RewardBuyBinding;
import app.alerts.DialogHelper;
import app.adapter.OnItemClickListener;
import app.promo.PromoActionHandler;
import app.ui.PagingAdapter;

public final class RewardProfileMenuListener implements Toolbar.OnMenuItemClickListener, OnItemClickListener {
    public final RewardProfileFragment fragment;

    public RewardProfileMenuListener(RewardProfileFragment rewardProfileFragment) {
        this.fragment = rewardProfileFragment;
    }

    @Override
    public void onItemClick(RecyclerView.Adapter<?> adapter, View view, int i) {
        BuyItem buyItem;
        RewardProfileFragment rewardProfileFragment = this.fragment;
        // The adapter must be a PagingAdapter or the cast throws; rows that do not hold a BuyItem
        // are ignored.
        Object item = ((PagingAdapter) adapter).getItem(i);
        if (item instanceof BuyItem) {
            buyItem = (BuyItem) item;
        } else {
            buyItem = null;
        }
        if (buyItem != null) {
            FragmentActivity activity = rewardProfileFragment.getActivity();
            if (activity != null) {
                RewardBuyBinding rewardBuyBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.reward_buy, null, false);
                // The dialog is shown first, with a PromoActionHandler over the same binding. The
                // reward and the item are then bound as variables 2 and 1, and
                // executePendingBindings applies them at once rather than on the next frame.
                DialogHelper.show(activity, Integer.valueOf(2132017165), new PromoActionHandler(rewardBuyBinding, rewardProfileFragment, buyItem, 4));
                rewardBuyBinding.setVariable(2, ((RewardManager) rewardProfileFragment.getRewardManager().get()).getReward());
                rewardBuyBinding.setVariable(1, buyItem);
                rewardBuyBinding.executePendingBindings();
            }
        }
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem menuItem) {
        RewardProfileFragment rewardProfileFragment = this.fragment;
        if (menuItem.getItemId() == 2131361868) {
            FragmentActivity activity = rewardProfileFragment.getActivity();
            if (activity != null) {
                ((RewardManager) rewardProfileFragment.getRewardManager().get()).onRewardScreenOpened(activity, new DeferredAction(15, rewardProfileFragment, activity));
            }
            return true;
        }
        // Every menu click is reported as handled, whether its id matched or not.
        return true;
    }
}
