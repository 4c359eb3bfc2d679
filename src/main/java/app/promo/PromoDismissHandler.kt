/*
 * Closes a promotion dialog for PromotionManager. Kind 1 marks the promotion as interacted with,
 * and every other kind adds one to the stored dismiss count, so 2 becomes 3. Each kind clears
 * showing so the next promotion can be shown.
 */
package app.promo

class PromoDismissHandler(
   private val manager: PromotionManager,
   private val kind: Int,
) : Function1<Any?, Unit> {

   public override fun invoke(arg: Any?) {
      when (kind) {
         0 -> {
            manager.preferences.edit().putInt(
               "LAST_PROMOTION_DISMISS_PREF_KEY",
               manager.preferences.getInt("LAST_PROMOTION_DISMISS_PREF_KEY", 0) + 1
            ).apply()
            manager.showing = false
         }
         1 -> {
            manager.preferences.edit().putBoolean("LAST_PROMOTION_INTERACT_PREF_KEY", true).apply()
            manager.showing = false
         }
         else -> {
            manager.preferences.edit().putInt(
               "LAST_PROMOTION_DISMISS_PREF_KEY",
               manager.preferences.getInt("LAST_PROMOTION_DISMISS_PREF_KEY", 0) + 1
            ).apply()
            manager.showing = false
         }
      }
   }
}
