/*
 * Dagger-injected fragment base that fixes the lifecycle order for subclasses: onActivityCreated
 * calls bindViewModels, setupListeners and setupObservers in that order, and final onStart and
 * onStop forward to overridable hooks. Views come from createView, and getViewModel builds
 * ViewModels from the injected factory.
 */
package com.code.app.view.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.android.support.DaggerFragment as InjectionFragment
import dagger.Lazy as InstanceProvider
import repository.MapRepository as ViewModelFactory
import javax.inject.Inject

abstract class BaseFragment : InjectionFragment() {
  @Inject
  lateinit var vmFactory: InstanceProvider<*>

  final override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    bindViewModels()
    setupListeners()
    setupObservers()
  }

  abstract fun createView(): View

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return createView()
  }

  final override fun onStart() {
    super.onStart()
    onFragmentStart()
  }

  final override fun onStop() {
    super.onStop()
    onFragmentStop()
  }

  open fun onFragmentStart() {}

  open fun onFragmentStop() {}

  /**
   * Returns false when the fragment has no fragment manager or an empty back stack; true means a
   * pop was requested, which popBackStack carries out asynchronously.
   */
  fun popBackStackIfNeeded(): Boolean {
    val fragmentManager = fragmentManager ?: return false
    if (fragmentManager.backStackEntryCount > 0) {
      fragmentManager.popBackStack()
      return true
    }
    return false
  }

  abstract fun setupObservers()
  abstract fun setupListeners()
  abstract fun bindViewModels()

  /**
   * Uses this fragment's own viewModelStore, so the ViewModels are not shared with the activity or
   * sibling fragments.
   */
  fun <T : ViewModel> getViewModel(viewModelClass: Class<T>): T {
    val factory = vmFactory.get() as ViewModelFactory
    return ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras).get(viewModelClass)
  }


}
