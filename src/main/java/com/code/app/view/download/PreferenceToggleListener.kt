package com.code.app.view.download

import android.content.SharedPreferences

import com.code.app.R

class PreferenceToggleListener(
  val p: SharedPreferences,
  val f: DownloadListFragment,
  val type: Int,
) : Function1<Any, Unit> {
  /**
   * Type 0 stores true and any other type stores false. The argument is ignored, and apply writes
   * asynchronously.
   */
  override fun invoke(it: Any) {
    when (type) {
      0 -> p.edit().putBoolean(f.getString(R.string.first_launch), true).apply()
      else -> p.edit().putBoolean(f.getString(R.string.first_launch), false).apply()
    }
  }
}
