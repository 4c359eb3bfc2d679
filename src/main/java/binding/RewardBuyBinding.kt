/*
 * Hand-written data binding for the buy dialog. setVariable stores the item or the reward, marks
 * the binding dirty and schedules a rebind. executeBindings then clears the flag and copies the
 * item's texts into the three views. The dirty flag is only read or written under the binding's
 * own lock, so hasPendingBindings and a rebind on another thread agree. bind finds the views by
 * id, and inflate goes through bind.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.code.app.R
import com.code.app.view.main.reward.model.BuyItem
import com.code.app.view.main.reward.model.Reward

/**
 * The reward shop's buy dialog (reward_buy): variable 1 is the BuyItem, 2 the current Reward. Shows
 * the item, the ads-free time it adds with its new end date, and the gems it deducts.
 */
class RewardBuyBinding(
    @JvmField val content: LinearLayout,
    @JvmField val titleText: TextView,
    @JvmField val adsFreeText: TextView,
    @JvmField val gemsText: TextView,
) : ViewDataBinding(null, content, 0) {

    @JvmField var item: BuyItem? = null
    @JvmField var reward: Reward? = null
    /**
     * Set by invalidateAll and cleared at the start of executeBindings; hasPendingBindings reads
     * only this flag.
     */
    private var dirty = false

    override fun invalidateAll() {
        synchronized(this) { dirty = true }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirty }

    /**
     * No observable fields are tracked, so a field change never triggers a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            1 -> item = value as BuyItem?
            2 -> reward = value as Reward?
            else -> return false
        }
        invalidateAll()
        return true
    }

    override fun executeBindings() {
        // Cleared before the variables are read, so a setVariable that arrives during a bind marks
        // the binding dirty again and gets its own rebind.
        synchronized(this) { dirty = false }
        val context = content.context
        // Local copies let the null checks below smart-cast; a field that changes meanwhile is
        // picked up by the next rebind.
        val item = item
        val reward = reward
        titleText.text = item?.getTitleText(context)
        adsFreeText.text = when {
            item == null -> null
            // With no reward, only the added time is shown; with one, its end date follows on a
            // second line.
            reward == null -> item.getAdditionalAdsFree(context)
            else -> item.getAdditionalAdsFree(context) + "\n" + item.getAdditionalAdsFreeEnd(context, reward)
        }
        gemsText.text = item?.getDeductionGems(context)
    }

    companion object {
        @JvmStatic
        fun bind(view: View): RewardBuyBinding = RewardBuyBinding(
            view as LinearLayout,
            view.findViewById(R.id.tvBuyTitle),
            view.findViewById(R.id.tvBuyAdsFree),
            view.findViewById(R.id.tvBuyGems),
        )

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): RewardBuyBinding =
            bind(inflater.inflate(R.layout.reward_buy, parent, attach))
    }
}
