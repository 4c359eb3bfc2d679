/*
 * Lazily supplies values for RewardProfileFragment, chosen by id. Id 0 fetches
 * RewardProfileViewModel from the fragment's ViewModelStore with its factory and creation extras.
 * Any other id runs performAction and returns Unit.
 */
package com.code.app.view.main.reward

import androidx.lifecycle.ViewModelProvider

class RewardProfileViewModelProvider(val fragment: RewardProfileFragment, val id: Int) : () -> Any {

    override fun invoke(): Any {
        return when (id) {
            0 -> {
                val factory = fragment.vmFactory.get() as ViewModelProvider.Factory
                ViewModelProvider(
                    fragment.viewModelStore,
                    factory,
                    fragment.defaultViewModelCreationExtras
                )[RewardProfileViewModel::class.java]
            }
            else -> {
                fragment.performAction()
                Unit
            }
        }
    }
}
