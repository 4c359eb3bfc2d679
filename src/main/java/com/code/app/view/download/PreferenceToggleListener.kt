package com.code.app.view.download

import android.content.SharedPreferences

import com.code.app.R

class PreferenceToggleListener(
  val p: SharedPreferences,
  val f: DownloadListFragment,
  val type: Int,
) : Function1<Any, Unit> {
  /**
   * Type 0 ("do not prompt again") turns the support prompt off; any other type ("prompt on next
   * launch") puts it off to the next launch. Both keys are the ones DownloadListClickListener reads.
   */
  override fun invoke(it: Any) {
    when (type) {
      0 -> p.edit().putBoolean(f.getString(R.string.key_show_review_prompt), false).apply()
      else -> p.edit().putBoolean(f.getString(R.string.key_prompt_on_next_launch), true).apply()
    }
  }
}
