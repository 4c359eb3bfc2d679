/*
 * Shows a promotion as a popup dialog, at most one at a time. showPromotion either loads the icon
 * with Glide and lets PromotionIconTarget call showDialog, or calls showDialog directly.
 * showDialog builds the popup from the promotion's texts, buttons, header and banner images, and
 * records the promotion id once it is shown. The showing flag is the shared state: showDialog sets
 * it, and PromoActionHandler, PromoDismissHandler or a failure clears it.
 */
package app.promo

import app.ads.AdConfig
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.DisplayMetrics
import android.widget.FrameLayout
import banner.BannerHelper
import bannerclick.PromoBannerClickListener
import bannermodel.BannerItem
import bannermodel.BannerType
import bannerui.BannerAdapter
import com.bumptech.glide.Glide
import com.code.app.easybanner.view.BannerViewPager
import com.code.app.view.main.MainActivity
import com.code.domain.app.model.Promotion
import androidx.core.content.ContextCompat as ResourceCompat
import databinding.PromotionBannerBinding
import ui.ViewUtils as DimenUtils
import ui.ViewUtils as DisplayUtils
import header.HeaderType
import io.reactivex.rxjava3.internal.operators.observable.h_2
import popup.PopupBuilder
import popup.PopupDialog

public class PromotionManager(adSettings: AdConfig) {
   val adSettings: AdConfig = adSettings

   /**
    * Holds the interact flag, dismiss count and last shown id that the handlers and showDialog
    * write; it must be assigned before a dialog is shown, as ServiceProvider does right after
    * construction.
    */
   lateinit var preferences: SharedPreferences

   /**
    * True while a dialog is being built or is open; a second showDialog call then returns without
    * doing anything.
    */
   var showing: Boolean = false

   /**
    * The callback drawable becomes the dialog's header drawable; a destroyed or finishing activity
    * gets no icon load and no dialog.
    */
   public fun showPromotion(activity: MainActivity, promotion: Promotion, callback: Drawable?) {
      if (!activity.isDestroyed() && !activity.isFinishing()) {
         if (!TextUtils.isEmpty(promotion.iconUrl)) {
            // The icon is loaded first; the target opens the dialog once it is ready
            val request = Glide.with(activity.getApplicationContext()).load(promotion.iconUrl)
            request.into(PromotionIconTarget(this, activity, promotion, callback))
         } else {
            showDialog(activity, promotion, callback, null)
         }
      }
   }

   public fun showDialog(activity: MainActivity, promotion: Promotion, headerDrawable: Drawable?, icon: Drawable?) {
      if (!activity.isDestroyed() && !activity.isFinishing()) {
         if (!this.showing) {
            this.showing = true
            val applicationContext: Context = activity.getApplicationContext()

            val builder: PopupBuilder
            try {
               builder = PopupBuilder(activity)
               builder.cancelable = true
               builder.cancelableOnTouchOutside = true
               builder.fullScreen = false
               // Back or a tap outside closes the dialog as a dismiss, so a later promotion can show.
               builder.onCancel = PromoDismissHandler(this, 0)

               val title = promotion.title
               if (title != null && title.length != 0) {
                  builder.title = promotion.title.toString()
               }

               val message = promotion.message
               if (message != null && message.length != 0) {
                  builder.message = promotion.message.toString()
               }

               val cta = promotion.cta
               if (cta != null && cta.length != 0) {
                  builder.positiveText = promotion.cta.toString()
                  // The positive action gets the application context for opening the link, not the
                  // activity.
                  builder.onPositive = PromoActionHandler(this, promotion, applicationContext, 0)
               }

               val btnNeu = promotion.btnNeu
               if (btnNeu != null && btnNeu.length != 0) {
                  builder.neutralText = promotion.btnNeu.toString()
                  // The neutral button counts as a dismiss like cancel, while the negative button
                  // uses kind 1 and marks the promotion as interacted with instead.
                  builder.onNeutral = PromoDismissHandler(this, 0)
               }

               val btnNeg = promotion.btnNeg
               if (btnNeg != null && btnNeg.length != 0) {
                  builder.negativeText = promotion.btnNeg.toString()
                  builder.onNegative = PromoDismissHandler(this, 1)
               }

               // Without any button (null or empty texts) the dialog still gets a dismiss button
               if (promotion.cta.isNullOrEmpty() && promotion.btnNeg.isNullOrEmpty() && promotion.btnNeu.isNullOrEmpty()) {
                  // This fallback button uses kind 2, which also counts as a dismiss.
                  val closeText: String = activity.getString(2131951680)
                  builder.negativeText = closeText
                  builder.onNegative = PromoDismissHandler(this, 2)
               }

               if (icon != null) {
                  builder.icon = icon
                  builder.headerType = HeaderType.HEADER_WITH_ICON
               } else {
                  builder.headerType = HeaderType.HEADER_WITH_TITLE
               }

               // Only one of header colour and header drawable is set.
               if (headerDrawable == null) {
                  builder.headerColor = ResourceCompat.getColor(activity, 2131099757)
               } else {
                  builder.headerDrawable = headerDrawable
               }

               val banners = promotion.banners
               if (banners != null && !banners.isEmpty()) {
                  val inlineAd: PromotionBannerBinding = PromotionBannerBinding.inflate(activity.getLayoutInflater())
                  val metrics = DisplayMetrics()
                  activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics)
                  val width: Int = metrics.widthPixels
                  val heightMetrics = DisplayMetrics()
                  activity.getWindowManager().getDefaultDisplay().getRealMetrics(heightMetrics)
                  val height: Int = heightMetrics.heightPixels
                  // Width and height come from the real display metrics, so in landscape, where
                  // height does not exceed width, the pager keeps its layout height.
                  val img: BannerViewPager = inlineAd.bannerPager as BannerViewPager
                  // In portrait the banner takes 55% of the screen height
                  if (height > width) {
                     val screenMetrics = DisplayMetrics()
                     activity.getWindowManager().getDefaultDisplay().getRealMetrics(screenMetrics)
                     // For a 1080 by 2400 display this is 2400 * 55 / 100 = 1320 pixels; integer
                     // division drops any fraction.
                     val heightView: Int = screenMetrics.heightPixels * 55 / 100
                     img.setLayoutParams(FrameLayout.LayoutParams(-1, heightView))
                  }

                  builder.customView = inlineAd.root as FrameLayout
                  builder.customViewPaddingLeft = DisplayUtils.dpToPx(activity, 0)
                  builder.customViewPaddingRight = DisplayUtils.dpToPx(activity, 0)
                  builder.customViewPaddingTop = DisplayUtils.dpToPx(activity, 10)
                  builder.customViewPaddingBottom = DisplayUtils.dpToPx(activity, 0)
                  val adapter = BannerAdapter(activity, BannerItemCallback(0))
                  val helper = BannerHelper(img, adapter)
                  (helper.pager as BannerViewPager?)?.setTransitionInterval(1000)
                  helper.initPager()
                  helper.initIndicator()
                  helper.looping = true
                  val pageMargin: Int = DimenUtils.dpToPx(10)
                  (helper.pager as BannerViewPager?)?.setPageMargin(pageMargin)

                  // Each URL becomes an image item with 12 dp rounded corners, in list order.
                  val items = promotion.banners!!.map { url ->
                     val item = BannerItem()
                     item.url = url
                     item.type = BannerType.IMAGE
                     item.displayMode = 1
                     item.cornerRadius = DimenUtils.dpToPx(12)
                     item
                  }
                  helper.setData(items)
                  (helper.adapter as BannerAdapter).clickListener = PromoBannerClickListener(promotion, this, applicationContext)
               }
            } catch (e: Throwable) {
               // Any failure while building skips the dialog entirely, and a later one may show.
               h_2.l()
               this.showing = false
               return
            }

            try {
               PopupDialog(builder).show()
               // The last shown id is stored only after show() returns; if either step throws,
               // showing is cleared.
               preferences.edit().putString("LAST_PROMOTION_PREF_KEY", promotion.id).apply()
            } catch (e: Throwable) {
               h_2.l()
               this.showing = false
            }
         }
      }
   }

   companion object {

      @JvmStatic
      fun openLink(context: Context, link: String) {
         // Empty links are ignored, and any failure to parse the link or start the activity is
         // caught, so callers get no exception from here.
         if (link.length > 0) {
            try {
               val uri = Uri.parse(link)
               val intent: Intent = Intent("android.intent.action.VIEW", uri)
               intent.setFlags(268435456)
               context.startActivity(intent)
            } catch (e: Throwable) {
               h_2.l()
            }
         }
      }
   }
}
