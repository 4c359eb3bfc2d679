/*
 * Reads the earned and total gem counts from the arguments (ARG_EARNED and ARG_TOTAL) into its two
 * texts, and wires the close button to an ActionClickListener of kind 6.
 */
package com.code.app.view.main.reward

import android.view.View
import android.widget.TextView
import app.ui.callbacks.ActionClickListener
import com.code.app.R
import com.code.app.view.base.BaseFragment

/** Shown after a rewarded ad was watched: the gems earned and the new total. */
class CongratulationFragment : BaseFragment() {

    /**
     * Gives the base fragment's vmFactory under this name; setting it replaces the base fragment's
     * value.
     */
    var viewModelFactory: dagger.Lazy<*>
        get() = vmFactory
        set(value) {
            vmFactory = value
        }

    override fun createView(): View = layoutInflater.inflate(R.layout.fragment_congratulation, null, false)

    override fun bindViewModels() {
        val view = requireView()
        val args = arguments
        // With no arguments, or with a key never put, both texts show 0.
        view.findViewById<TextView>(R.id.tvEarnedGems).text =
            getString(R.string.text_earned_gems, args?.getInt(ARG_EARNED) ?: 0)
        view.findViewById<TextView>(R.id.tvTotalGems).text =
            getString(R.string.text_total_gems, args?.getInt(ARG_TOTAL) ?: 0)
    }

    override fun setupListeners() {
        requireView().findViewById<View>(R.id.btnCongratulationClose).setOnClickListener(ActionClickListener(this, 6))
    }

    override fun setupObservers() {}

    companion object {
        const val ARG_EARNED = "earned_gems"
        const val ARG_TOTAL = "total_gems"
    }
}
