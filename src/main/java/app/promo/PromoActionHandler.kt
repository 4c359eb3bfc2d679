/*
 * Runs one of several unrelated callbacks chosen by kind, with owner, data and extra cast to
 * whatever that kind needs. Kind 0 is the promotion dialog's positive action. Kinds 1 to 3 copy
 * text, save a preference or accept a chosen folder, and any other kind fills in an AlertBuilder
 * for buying a reward item.
 */
package app.promo

import app.dialog.AlertBuilder
import app.action.DeferredAction
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.work.impl.r_2
import app.clipboard.ClipboardHelper
import com.code.app.safhelper.SafFileAccess
import com.code.app.view.main.reward.RewardProfileFragment
import com.code.app.view.main.reward.model.BuyItem
import com.code.app.view.more.MoreTabFragment
import com.code.app.view.more.settings.SettingsActivity
import com.code.domain.app.model.Promotion
import binding.RewardBuyBinding as BuyItemDialogBinding
import app.measurement2.PreferencesProvider

class PromoActionHandler(
   private val owner: Any?,
   private val data: Any?,
   private val extra: Any?,
   private val kind: Int,
) : Function1<Any?, Unit> {

   @Suppress("UNCHECKED_CAST")
   public override fun invoke(arg: Any?) {
      when (kind) {
         0 -> {
            val manager = owner as PromotionManager
            manager.preferences.edit().putBoolean("LAST_PROMOTION_INTERACT_PREF_KEY", true).apply()
            val link: String? = (data as Promotion).link
            if (link != null) {
               PromotionManager.openLink(extra as Context, link)
            }
            manager.showing = false
         }
         1 -> {
            val clipboard: ClipboardManager = (owner as FragmentActivity).getSystemService("clipboard") as ClipboardManager
            val clip: ClipData = ClipData.newPlainText("", data as String)
            ClipboardHelper.copyToClipboard(clipboard, clip, (extra as MoreTabFragment).context, 2131952103)
         }
         2 -> {
            // Null or empty input is ignored, leaving both the summary and the stored value
            // unchanged.
            val value = arg as String?

            if (value != null && value.length != 0) {
               (owner as Preference).setSummary(value)
               PreferencesProvider.getDefaultPreferences(data as FragmentActivity).edit()
                  .putString((extra as SettingsActivity.SettingsFragment).getString(2131952305), value).apply()
            }
         }
         3 -> {
            val selectedFolder = arg as String
            val activity = data as FragmentActivity

            // The callback gets only a non-empty folder that the SafFileAccess owner reports as
            // accessible; otherwise r_2.p is called with the activity and a resource id.
            if (selectedFolder.length > 0 && (owner as SafFileAccess).hasSafAccess(activity, selectedFolder)) {
               (extra as Function1<Any?, Any?>).invoke(selectedFolder)
            } else {
               r_2.p(activity, 2131951906)
            }
         }
         else -> {
            val builder = arg as AlertBuilder

            builder.view = (owner as BuyItemDialogBinding).content
            // Cancel closes the dialog without buying.
            AlertBuilder.negativeButton(builder, 2131951679)
            val item = extra as BuyItem
            val fragment = data as RewardProfileFragment
            // The purchase itself is left to the DeferredAction built with the fragment and the
            // item.
            builder.setPositiveButton(2131952462, DeferredAction(16, fragment, item))
         }
      }
   }
}
