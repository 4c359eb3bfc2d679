package com.code.app.view.main.reward

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.PagingAdapter
import app.ui.callbacks.ActionClickListener
import com.code.app.R
import com.code.app.view.base.BaseFragment
import com.code.app.view.main.reward.model.BuyItem
import kotlinx.coroutines.launch
import ui.ItemViewHolder

/**
 * The reward shop: the gems held and the ads-free end, a button that asks for a rewarded ad and
 * the items to redeem for gems.
 */
class RewardProfileFragment : BaseFragment() {
    lateinit var rewardManager: dagger.Lazy<*>
    val rewardManagerProvider: dagger.Lazy<*> get() = rewardManager

    var viewModelFactory: dagger.Lazy<*>
        get() = vmFactory
        set(value) {
            vmFactory = value
        }

    private val manager: RewardManager get() = rewardManager.get() as RewardManager
    private lateinit var viewModel: RewardProfileViewModel
    private lateinit var adapter: PagingAdapter<BuyItem>

    override fun createView(): View = layoutInflater.inflate(R.layout.fragment_reward_profile, null, false)

    override fun bindViewModels() {
        viewModel = RewardProfileViewModelProvider(this, 0).invoke() as RewardProfileViewModel
        val list = requireView().findViewById<RecyclerView>(R.id.rvRedeemItems)
        list.layoutManager = LinearLayoutManager(requireContext())
        // The view model's items; a tap opens the menu listener's buy dialog.
        adapter = object : PagingAdapter<BuyItem>(list, R.layout.list_item_redeem, viewModel, viewLifecycleOwner, null, null, null) {
            override fun bindItem(itemHolder: ItemViewHolder, item: BuyItem) {
                val context = itemHolder.itemView.context
                itemHolder.itemView.findViewById<TextView>(R.id.tvRedeemTitle).text = item.getTitleText(context)
                itemHolder.itemView.findViewById<TextView>(R.id.tvRedeemGems).text = item.getGems(context)
            }
        }
        adapter.setHasMore(false) // the whole list comes at once: no load-more footer
        adapter.onItemClickListener = RewardProfileMenuListener(this)
    }

    override fun setupListeners() {
        val view = requireView()
        view.findViewById<Toolbar>(R.id.rewardToolbar).setOnMenuItemClickListener(RewardProfileMenuListener(this))
        view.findViewById<View>(R.id.btnWatchAd).setOnClickListener(ActionClickListener(this, 7))
    }

    override fun setupObservers() {
        refreshProfile()
    }

    /** Runs after a rewarded ad or a redeem: the texts and the list are read anew. */
    fun performAction() = refreshProfile()

    fun refreshProfile() {
        val view = view ?: return
        val reward = manager.getReward()
        view.findViewById<TextView>(R.id.tvTotalGems).text = reward.getTotalGems(requireContext())
        view.findViewById<TextView>(R.id.tvAdsFreeEnd).text = reward.getAdsFreeEndTitle(requireContext())
        viewModel.reload()
    }

    /** Redeems the item for gems (the buy dialogs' confirm button), then reads the profile anew. */
    fun redeem(item: BuyItem) {
        val activity = activity ?: return
        activity.lifecycleScope.launch { redeemResult(manager, item, activity) { refreshProfile() } }
    }
}
