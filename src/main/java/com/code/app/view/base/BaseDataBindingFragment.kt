/*
 * Binds the view from createView as data binding T and returns its root; reading the lateinit
 * binding before onCreateView throws.
 */
package com.code.app.view.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil as BindingUtils
import androidx.databinding.ViewDataBinding as BoundLayout

/**
 * For creating data binding fragments only
 */
abstract class BaseDataBindingFragment<T : BoundLayout> : BaseFragment() {
  lateinit var binding: T

  final override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val backup = createView()
    // bind returns null for a view not inflated from a data-binding layout, and !! turns that into
    // NullPointerException.
    binding = BindingUtils.bind<T>(backup)!!
    return binding.root
  }

}
