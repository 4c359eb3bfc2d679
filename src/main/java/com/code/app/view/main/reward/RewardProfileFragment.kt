package com.code.app.view.main.reward

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.code.app.R
import com.code.app.view.base.BaseFragment
import com.code.app.view.main.reward.model.BuyItem
import kotlinx.coroutines.launch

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
    private val adapter = ItemAdapter()

    override fun createView(): View = layoutInflater.inflate(R.layout.fragment_reward_profile, null, false)

    override fun bindViewModels() {
        viewModel = RewardProfileViewModelProvider(this, 0).invoke() as RewardProfileViewModel
        val list = requireView().findViewById<RecyclerView>(R.id.rvRedeemItems)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
    }

    override fun setupListeners() {
        val view = requireView()
        view.findViewById<Toolbar>(R.id.rewardToolbar).setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_reward_info) {
                manager.onRewardScreenOpened(requireActivity()) { refreshProfile() }
            }
            true
        }
        view.findViewById<View>(R.id.btnWatchAd).setOnClickListener {
            manager.requestAd(requireActivity(), RewardProfileViewModelProvider(this, 1))
        }
    }

    override fun setupObservers() {
        viewModel.reset.observe(viewLifecycleOwner) { items -> adapter.submit(items.orEmpty()) }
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

    private fun confirmRedeem(item: BuyItem) {
        val activity = activity ?: return
        AlertDialog.Builder(activity, R.style.AppTheme_AlertDialog)
            .setTitle(item.getTitleText(activity))
            .setMessage(item.getDeductionGems(activity) + "\n" + item.getAdditionalAdsFreeEnd(activity, manager.getReward()))
            .setPositiveButton(R.string.redeem_button) { _, _ -> redeem(item) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Redeems the item for gems (the buy dialogs' confirm button), then reads the profile anew. */
    fun redeem(item: BuyItem) {
        val activity = activity ?: return
        activity.lifecycleScope.launch { redeemResult(manager, item, activity) { refreshProfile() } }
    }

    private inner class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<BuyItem> = emptyList()

        fun submit(newItems: List<BuyItem>) {
            items = newItems
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.list_item_redeem, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val context = holder.itemView.context
            holder.itemView.findViewById<TextView>(R.id.tvRedeemTitle).text = item.getTitleText(context)
            holder.itemView.findViewById<TextView>(R.id.tvRedeemGems).text = item.getGems(context)
            holder.itemView.setOnClickListener { confirmRedeem(item) }
        }

        override fun getItemCount(): Int = items.size
    }
}
