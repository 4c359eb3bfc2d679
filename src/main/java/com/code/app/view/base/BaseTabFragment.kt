package com.code.app.view.base

/** A screen shown as one tab of the main screen (the More tab). */
abstract class BaseTabFragment : BaseFragment()
