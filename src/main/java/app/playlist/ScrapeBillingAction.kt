/*
 * Runs one of six actions, chosen by caseId, each time it is invoked with an argument. Cases 0 to
 * 2 check the network, then start a web-view scrape and pass a callback that holds the emitter
 * given as p1. Case 3 checks write access and either opens a rename dialog or posts an error. Case
 * 4 applies a typed name by renaming the download. Any other caseId checks the product parameters
 * in p1 and launches a purchase flow through the object in parser. The fields are typed Any? so
 * that each case can cast them back, and a mismatched argument set throws ClassCastException only
 * when invoke runs.
 */
package app.playlist

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.ads.placement.SampledAdDisplay
import app.download.RenameRequest
import app.network.NetworkException
import app.promo.FileUtils
import app.network.NetworkUtils
import com.quatera.lib.AdDisplayController
import com.android.billingclient.api.ProxyBillingActivity
import com.code.app.R
import com.code.app.downloader.DownloadPresenter
import com.code.app.safhelper.SafFileAccess
import com.code.app.view.download.DownloadItem
import com.code.app.view.download.DownloadListFragment
import com.code.data.scrapper.ContentParser
import com.code.data.scrapper.webview.WebViewScrapper
import com.google.android.gms.internal.play_billing.a0
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.jvm.internal.Ref

/**
 * Action selected by [caseId]: runs a web scrape, handles a download after a write check or a
 * rename, or launches a Play billing flow.
 */
@Suppress("UNCHECKED_CAST")
class ScrapeBillingAction : Function1<Any?, Any?> {
    /**
     * Chooses the branch in invoke: 0, 1 and 2 scrape, 3 and 4 act on the download list, and any
     * other value runs the purchase case. The first constructor fixes it at 1.
     */
    @JvmField
    val caseId: Int

    /**
     * Its type depends on caseId. It is a ScrapeContext, DownloadContext or ParserSource for the
     * scrapes, a SafFileAccess in case 3, and the current file name in case 4. In the purchase
     * case it is the String used when holder is null.
     */
    @JvmField
    val context: Any?

    @JvmField
    val holder: Any?

    @JvmField
    val parser: Any?

    @JvmField
    val text: String

    /**
     * In the scrape cases this is a Ref.BooleanRef shared with the callback. In cases 3 and 4 it
     * is the DownloadItem being acted on. In the purchase case it is the FragmentActivity that
     * reads the proxy extra and starts the purchase activity.
     */
    @JvmField
    val extra: Any?

    constructor(
        downloadContext: DownloadContext,
        scrapperRef: Ref.ObjectRef<WebViewScrapper?>,
        contentParser: ContentParser,
        url: String,
        flag: Ref.BooleanRef,
    ) {
        // Only for case 1. holder is an ObjectRef that invoke fills with the scrapper it creates,
        // so the caller holds the same scrapper while the scrape runs.
        caseId = 1
        context = downloadContext
        holder = scrapperRef
        parser = contentParser
        // The URL is passed to both the scrapper and the callback.
        text = url
        // The same BooleanRef object is given to WatchScrapeCallback, so changes made by either
        // side are visible to the caller.
        extra = flag
    }

    /**
     * This constructor takes text as the third argument. The next constructor takes text first, so
     * a caller must pass arguments in the order of the overload it picks.
     */
    constructor(context: Any?, holder: Any?, text: String, parser: Any?, extra: Any?, caseId: Int) {
        this.caseId = caseId
        this.context = context
        this.holder = holder
        this.text = text
        this.parser = parser
        this.extra = extra
    }

    /**
     * Same fields, but context is typed String?. That fits case 4, which compares it to the new
     * name, and the purchase case, which reads it as a String.
     */
    constructor(text: String, context: String?, holder: Any?, parser: Any?, extra: Any?, caseId: Int) {
        this.caseId = caseId
        this.text = text
        this.context = context
        this.holder = holder
        this.parser = parser
        this.extra = extra
    }

    /**
     * The type of p1 follows caseId: a three-argument emitter function for 0 to 2, a Boolean for
     * 3, a nullable String for 4, and a nullable product object for the purchase case. Results
     * never come back through the return value, which is always Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            0 -> {
                // The emitter is not called here. It is only handed to the callback, which the
                // scrapper drives later.
                val emitter = p1 as Function3<Any?, Any?, Any?, Unit>
                io.reactivex.rxjava3.internal.operators.observable.h_2.k()
                val ctx = context as ScrapeContext
                // The connectivity check runs before any callback is built or scrap is called.
                // When offline, invoke throws NetworkException and no scrape starts.
                if (!NetworkUtils.isNetworkConnected(ctx.context)) {
                    throw NetworkException("Network is not connected")
                }

                // Case 0 reuses the scrapper already in holder. This MediaUrlResolver constructor
                // takes the flag, emitter and context in that order, while case 2 passes the
                // context before the emitter.
                val callback = MediaUrlResolver(extra as Ref.BooleanRef, emitter, ctx)
                (holder as WebViewScrapper).scrap(ctx.context, text, parser as ContentParser, callback)
            }
            1 -> {
                val emitter = p1 as Function3<Any?, Any?, Any?, Unit>
                io.reactivex.rxjava3.internal.operators.observable.h_2.k()
                val ctx = context as DownloadContext
                if (!NetworkUtils.isNetworkConnected(ctx.context)) {
                    throw NetworkException("Network is not connected")
                }
                // Case 1 creates a fresh WebViewScrapper from the parser's watchResources instead
                // of reusing one.
                val p = parser as ContentParser
                // The scrapper is stored in the ObjectRef before scrap runs, so whoever holds the
                // ref can reach it while the scrape is still in progress.
                val scrapper = WebViewScrapper(p.watchResources)
                (holder as Ref.ObjectRef<WebViewScrapper?>).element = scrapper

                // The callback gets the same parser, context, URL and flag that drive the scrape.
                val callback = WatchScrapeCallback(p, ctx, text, extra as Ref.BooleanRef, emitter)
                scrapper.scrap(ctx.context, text, p, callback)
            }
            2 -> {
                val emitter = p1 as Function3<Any?, Any?, Any?, Unit>
                io.reactivex.rxjava3.internal.operators.observable.h_2.k()
                val ctx = context as ParserSource
                if (!NetworkUtils.isNetworkConnected(ctx.context)) {
                    throw NetworkException("Network is not connected")
                }

                // Case 2 matches case 0 except for the context type and the argument order of
                // MediaUrlResolver.
                val callback = MediaUrlResolver(extra as Ref.BooleanRef, ctx, emitter)
                (holder as WebViewScrapper).scrap(ctx.context, text, parser as ContentParser, callback)
            }
            3 -> {
                // p1 is cast but its value plays no part in the branch. A non-Boolean argument
                // still throws here.
                p1 as Boolean
                // Write access is checked with the activity in holder and the path in text. The
                // result alone decides between the dialog and the error message.
                val canWrite = (context as SafFileAccess).canWrite(holder as FragmentActivity, text)
                parser as DownloadListFragment
                if (canWrite) {
                    parser.showRenameDialog(extra as DownloadItem)
                } else {
                    // Without write access, the error text goes to the view model's message. If
                    // the fragment has no context, null is posted instead.
                    parser.viewModel.message.setValue(parser.context?.getString(R.string.cant_write_to_file))
                }
            }
            4 -> {
                // A null name does nothing. An empty name posts an error and does not rename.
                val newNameEntered = p1 as String?
                if (newNameEntered != null) {
                    parser as DownloadListFragment
                    if (newNameEntered.isNotEmpty()) {
                        // substringAfterLast with a default of "" yields "" when the name has no
                        // dot. For example, "song" with text "mp3" becomes "song.mp3", while
                        // "song.ogg" is kept as typed.
                        val ext = newNameEntered.substringAfterLast(".", "")
                        var fileName = newNameEntered
                        // Keep the current extension when the new name has none
                        if (ext.length == 0) {
                            fileName = newNameEntered + "." + text
                        }
                        // When the rebuilt name equals the current name in context, no rename and
                        // no ad happen. For example, entering "a" for "a.mp3" with text "mp3"
                        // rebuilds "a.mp3" and stops here.
                        if (fileName != context as String?) {
                            // The new path stays in the old file's parent directory. Only the
                            // sanitized file name changes.
                            val absolutePath = File((holder as File).parentFile, FileUtils.sanitizeFileName(fileName))
                                .absolutePath
                            // The rename request is built from the download's id and the new
                            // absolute path.
                            val downloader = parser.viewModel.downloader
                            val downloadId = (extra as DownloadItem).download.id
                            (downloader as DownloadPresenter).renameDownload(RenameRequest(downloadId, absolutePath))
                            // The ad is tried only after a rename is sent, and only while the
                            // fragment has an activity.
                            val a = parser.activity
                            if (a != null) {
                                ((parser.adManager.get() as AdDisplayController).adDisplay().get() as SampledAdDisplay)
                                    .maybeShow(3, a)
                            }
                        }
                    } else {
                        // The empty-name message is posted the same way as the write error in case
                        // 3.
                        parser.viewModel.message.setValue(parser.context?.getString(R.string.name_cant_empty))
                    }
                }
            }
            else -> {
                // text is compared with "subs". Only that value triggers the offer token lookup on
                // the product.
                val skuId = text
                // context is kept as a String. It is used as the developer payload only when
                // holder is null.
                var googleBillingSource = context as String?
                var developerPayload = holder as String?
                val billingClientLifecycle = parser as com.limurse.iap.f_2
                // This activity supplies the intent checked for PROXY_PACKAGE, and it also starts
                // the purchase activity.
                val skuWithAndroidProduct: Activity = extra as FragmentActivity
                // A null p1 skips the whole purchase case and returns Unit.
                val products = p1 as E1.j?
                if (products != null) {
                    // Each reported failure returns from l1, which ends the purchase case with no
                    // further steps.
                    run l1@{
                        val skuDetailsParamsList = ArrayList<E1.d_2>()
                        // builder3 starts with the product as e. If products.a() has a non-null d,
                        // that d becomes the default F.
                        val builder3 = d1.e_2(5, false)
                        builder3.e = products
                        if (products.a() != null) {
                            val s = products.a().d
                            if (s != null) {
                                builder3.F = s
                            }
                        }
                        // For "subs", the value va.j.u0 returns for index 0 of products.i is used
                        // when it is non-null. Its a must not be empty, and it replaces F.
                        if (skuId == "subs") {
                            val productDetails = products.i
                            if (productDetails != null) {
                                val detailsOfferId = va.j.u0(0, productDetails) as E1.i_2?
                                if (detailsOfferId != null) {
                                    val offerToken = detailsOfferId.a
                                    if (TextUtils.isEmpty(offerToken)) {
                                        throw IllegalArgumentException("offerToken can not be empty")
                                    }
                                    builder3.F = offerToken
                                }
                            }
                        }
                        // e was just set to the non-null product, so this check passes in this
                        // case.
                        val builder2 = builder3.e as E1.j? ?: throw NullPointerException(
                            "ProductDetails is required for constructing ProductDetailsParams."
                        )
                        // When products.i is non-null, F must hold a token by now. For example, if
                        // products.i is non-null but nothing was copied into F by the two lookups
                        // above, this throws.
                        if (builder2.i != null && (builder3.F as String?) == null) {
                            throw NullPointerException(
                                "offerToken is required for constructing ProductDetailsParams for subscriptions."
                            )
                        }
                        // The list holds just the one entry built from builder3. The loops below
                        // compare each entry with the first.
                        skuDetailsParamsList.add(E1.d_2(builder3))
                        val paramsList = ArrayList<E1.d_2?>(skuDetailsParamsList)
                        if (googleBillingSource == null) {
                            googleBillingSource = null
                        }
                        if (developerPayload == null) {
                            developerPayload = googleBillingSource
                        }
                        val isEmpty = paramsList.isEmpty()
                        if (isEmpty) {
                            throw IllegalArgumentException("Details of the products must be provided.")
                        }
                        val f2 = paramsList[0] as E1.d_2
                        // After the first entry, each entry's d must equal the first entry's d,
                        // unless that d is "play_pass_subs".
                        for (i in 0 until paramsList.size) {
                            val f4 = paramsList[i]
                                ?: throw IllegalArgumentException("ProductDetailsParams cannot be null.")
                            if (i != 0) {
                                val productDetails2 = f4.a
                                if (productDetails2.d != f2.a.d && productDetails2.d != "play_pass_subs") {
                                    throw IllegalArgumentException("All products should have same ProductType.")
                                }
                            }
                        }
                        // The packageName field in each entry's b JSON must match the first
                        // entry's. The check is skipped when either d is "play_pass_subs".
                        val packageName = f2.a.b.optString("packageName")
                        for (f4 in paramsList as ArrayList<E1.d_2>) {
                            if (f2.a.d != "play_pass_subs" && f4.a.d != "play_pass_subs" &&
                                packageName != f4.a.b.optString("packageName")
                            ) {
                                throw IllegalArgumentException("All products must have the same package name.")
                            }
                        }

                        // c becomes true when the first entry's b JSON has a non-empty
                        // packageName. Together with e, it decides whether the k check at the l2
                        // block applies.
                        val builder4 = B4.i_2()
                        builder4.c = !isEmpty && !paramsList[0].a.b.optString("packageName").isEmpty()
                        // e holds the payload string, and it becomes accountId in the extras below
                        // when it is not empty.
                        builder4.e = developerPayload
                        val ex = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null))
                        val empty = TextUtils.isEmpty(null)
                        if (ex && !empty) {
                            throw IllegalArgumentException(
                                "Please provide Old SKU purchase information(token/id) or original external transaction id, not both."
                            )
                        }
                        builder4.F = io.reactivex.rxjava3.internal.operators.observable.h_2(3)
                        builder4.H = ArrayList<Any?>()
                        // G wraps the same params list and is read back as productParams. H starts
                        // empty.
                        builder4.G = com.google.android.gms.internal.play_billing.e_2.k(paramsList)
                        // The object in the i field of parser must already be set. Otherwise the
                        // lateinit message is thrown.
                        val billingResult = billingClientLifecycle.i
                            ?: throw UninitializedPropertyAccessException(
                                "lateinit property mBillingClient has not been initialized"
                            )

                        // When d or d.c is null, the else branch at the end runs. That branch
                        // reports through g with 12 and never calls d.
                        if (billingResult.d != null && billingResult.d.c != null) {
                            // When a() is false, the failure is reported through g and d and
                            // nothing is launched.
                            if (!billingResult.a()) {
                                val result = E1.z_2.j
                                billingResult.g(E1.x_2.a(2, 2, result))
                                billingResult.d(result)
                            } else {
                                // copy holds the entries of H, which was created empty. So the
                                // entry checks that follow apply to productParams, not to copy.
                                val copy = ArrayList<Any?>()
                                copy.addAll(builder4.H as ArrayList<*>)
                                val productParams = builder4.G as com.google.android.gms.internal.play_billing.e_2
                                val copyIterator = copy.iterator()
                                if ((if (copyIterator.hasNext()) copyIterator.next() else null) != null) {
                                    throw ClassCastException()
                                }
                                val paramsIterator = productParams.iterator()
                                val firstParams =
                                    (if (paramsIterator.hasNext()) paramsIterator.next() else null) as E1.d_2
                                // The first entry's c and d go to both request factories. Its d
                                // also decides the "subs" check just below.
                                val d = firstParams.a.c
                                val productDetailsToken = firstParams.a.d
                                // A "subs" product needs the i flag. Without it, the failure is
                                // reported with 9 and the case ends.
                                if (productDetailsToken == "subs" && !billingResult.i) {
                                    com.google.android.gms.internal.play_billing.o_2.e(
                                        "BillingClient",
                                        "Current client doesn't support subscriptions."
                                    )
                                    val result2 = E1.z_2.l
                                    billingResult.g(E1.x_2.a(9, 2, result2))
                                    billingResult.d(result2)
                                } else {
                                    // Extra buy-intent params are needed only for an account id or a package name
                                    run l2@{
                                        // The l2 block returns early, skipping the k check, only
                                        // when e is null and c is false. For example, a non-empty
                                        // packageName alone makes c true and requires k.
                                        if ((builder4.e as String?) == null) {
                                            if (!builder4.c) {
                                                return@l2
                                            }
                                        }
                                        // Without k, the failure is reported with 18 and the whole
                                        // case ends through l1.
                                        if (!billingResult.k) {
                                            com.google.android.gms.internal.play_billing.o_2.e(
                                                "BillingClient",
                                                "Current client doesn't support extra params for buy intent."
                                            )
                                            val result3 = E1.z_2.f
                                            billingResult.g(E1.x_2.a(18, 2, result3))
                                            billingResult.d(result3)
                                            return@l1
                                        }
                                    }

                                    // This needs more than one entry in copy and the o flag off.
                                    // Otherwise the next test checks that a non-empty
                                    // productParams has the p flag.
                                    if (copy.size > 1 && !billingResult.o) {
                                        com.google.android.gms.internal.play_billing.o_2.e(
                                            "BillingClient",
                                            "Current client doesn't support multi-item purchases."
                                        )
                                        val result4 = E1.z_2.m
                                        billingResult.g(E1.x_2.a(19, 2, result4))
                                        billingResult.d(result4)
                                    } else if (!productParams.isEmpty() && !billingResult.p) {
                                        com.google.android.gms.internal.play_billing.o_2.e(
                                            "BillingClient",
                                            "Current client doesn't support purchases with ProductDetails."
                                        )
                                        val result5 = E1.z_2.o
                                        billingResult.g(E1.x_2.a(20, 2, result5))
                                        billingResult.d(result5)
                                    } else {
                                        val future: Future<*>?
                                        val src: Int
                                        // With k, a full extras bundle is built and E1.t_2 makes
                                        // the request. Without k, E1.s_2 is used with fewer
                                        // arguments and src 80.
                                        if (billingResult.k) {
                                            val iABSubs2 = billingResult.l
                                            val proxyPackage = billingResult.u
                                            val swg = billingResult.b
                                            val extraParams = Bundle()
                                            // The version string comes from the b field of the
                                            // same object, not from this class.
                                            extraParams.putString("playBillingLibraryVersion", swg)
                                            if (!TextUtils.isEmpty(builder4.e as String?)) {
                                                extraParams.putString("accountId", builder4.e as String?)
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                extraParams.putString("obfuscatedProfileId", null)
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                extraParams.putStringArrayList(
                                                    "skusToReplace",
                                                    arrayListOf<String?>(null)
                                                )
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                extraParams.putString("oldSkuPurchaseToken", null)
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                extraParams.putString("oldSkuPurchaseId", null)
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                extraParams.putString("originalExternalTransactionId", null)
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                extraParams.putString("paymentsPurchaseParams", null)
                                            }
                                            // The l and u flags add their Boolean extras only when
                                            // true.
                                            if (iABSubs2) {
                                                extraParams.putBoolean("enablePendingPurchases", true)
                                            }
                                            if (proxyPackage) {
                                                extraParams.putBoolean("enableAlternativeBilling", true)
                                            }
                                            var hasPackageName = true

                                            // copy is empty here, so the branch over productParams
                                            // below is the one that runs.
                                            if (!copy.isEmpty()) {
                                                val skusList = ArrayList<String>()
                                                ArrayList<Any?>()
                                                ArrayList<Any?>()
                                                ArrayList<Any?>()
                                                ArrayList<Any?>()
                                                val iterator2 = copy.iterator()
                                                if (iterator2.hasNext()) {
                                                    throw B.i_2.c(iterator2)
                                                }
                                                if (!skusList.isEmpty()) {
                                                    extraParams.putStringArrayList("skuDetailsTokens", skusList)
                                                }
                                                if (copy.size > 1) {
                                                    val additionalSkusList = ArrayList<String>(copy.size - 1)
                                                    val additionalSkuTypesList = ArrayList<String>(copy.size - 1)
                                                    if (1 < copy.size) {
                                                        throw a0.c(1, copy)
                                                    }
                                                    extraParams.putStringArrayList("additionalSkus", additionalSkusList)
                                                    extraParams.putStringArrayList(
                                                        "additionalSkuTypes",
                                                        additionalSkuTypesList
                                                    )
                                                }
                                            } else {
                                                // Both lists have capacity size minus one, because
                                                // the first entry is never added to them.
                                                val skusList = ArrayList<String>(productParams.size - 1)
                                                val additionalSkuTypeList = ArrayList<String>(productParams.size - 1)
                                                val skuDetailsTokens = ArrayList<String>()
                                                val skuOfferIdTokenList = ArrayList<String>()
                                                val skuSerializedDocidList = ArrayList<String>()
                                                var index = 0
                                                // Each entry adds its b to the offer list. It adds
                                                // its g and h only when they are non-empty. Entries
                                                // after index 0 also add their c and d as additional
                                                // items. For example, with two entries, the second
                                                // entry's c goes to additionalSkus.
                                                while (index < productParams.size) {
                                                    val product = productParams[index] as E1.d_2
                                                    val productDetails7 = product.a
                                                    if (!productDetails7.g.isEmpty()) {
                                                        skuDetailsTokens.add(productDetails7.g)
                                                    }
                                                    skuOfferIdTokenList.add(product.b)
                                                    if (!TextUtils.isEmpty(productDetails7.h)) {
                                                        skuSerializedDocidList.add(productDetails7.h)
                                                    }
                                                    if (index > 0) {
                                                        skusList.add((productParams[index] as E1.d_2).a.c)
                                                        additionalSkuTypeList.add((productParams[index] as E1.d_2).a.d)
                                                    }
                                                    index++
                                                }
                                                // The offer token list is always added in this
                                                // branch, even when it holds only one value.
                                                extraParams.putStringArrayList(
                                                    "SKU_OFFER_ID_TOKEN_LIST",
                                                    skuOfferIdTokenList
                                                )
                                                if (!skuDetailsTokens.isEmpty()) {
                                                    extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                                                }
                                                if (!skuSerializedDocidList.isEmpty()) {
                                                    extraParams.putStringArrayList(
                                                        "SKU_SERIALIZED_DOCID_LIST",
                                                        skuSerializedDocidList
                                                    )
                                                }
                                                // With a single entry both additional lists stay
                                                // empty, so neither additional key is added.
                                                if (!skusList.isEmpty()) {
                                                    extraParams.putStringArrayList("additionalSkus", skusList)
                                                    extraParams.putStringArrayList(
                                                        "additionalSkuTypes",
                                                        additionalSkuTypeList
                                                    )
                                                }
                                            }
                                            // Because the offer token key is present, the m flag
                                            // is required. Without it, the failure is reported
                                            // with 21.
                                            if (extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingResult.m) {
                                                val result6 = E1.z_2.n
                                                billingResult.g(E1.x_2.a(21, 2, result6))
                                                billingResult.d(result6)
                                                return@l1
                                            }
                                            // A missing packageName sets hasPackageName to false,
                                            // which rules out request type 15 below.
                                            if (!TextUtils.isEmpty(firstParams.a.b.optString("packageName"))) {
                                                extraParams.putString(
                                                    "skuPackageName",
                                                    firstParams.a.b.optString("packageName")
                                                )
                                            } else {
                                                hasPackageName = false
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                extraParams.putString("accountName", null)
                                            }

                                            // A null intent is only logged, and the flow carries
                                            // on without proxy extras.
                                            val targetIntent = skuWithAndroidProduct.intent
                                            if (targetIntent == null) {
                                                com.google.android.gms.internal.play_billing.o_2.e(
                                                    "BillingClient",
                                                    "Activity's intent is null."
                                                )
                                            } else if (!TextUtils.isEmpty(targetIntent.getStringExtra("PROXY_PACKAGE"))) {
                                                // The proxy package name comes from the activity's
                                                // own intent extra. Its version is then looked up
                                                // with the package manager.
                                                val preferredSkuKey = targetIntent.getStringExtra("PROXY_PACKAGE")
                                                extraParams.putString("proxyPackage", preferredSkuKey)
                                                try {
                                                    extraParams.putString(
                                                        "proxyPackageVersion",
                                                        billingResult.e.packageManager
                                                            .getPackageInfo(preferredSkuKey, 0).versionName
                                                    )
                                                } catch (e: PackageManager.NameNotFoundException) {
                                                    // An unknown package is recorded as "package not
                                                    // found" instead of failing the purchase.
                                                    extraParams.putString("proxyPackageVersion", "package not found")
                                                }
                                            }
                                            // The first match wins: 17 when p is set and
                                            // productParams is non-empty, then 15 when n is set
                                            // and a package name exists, then 9 when l is set, and
                                            // 6 otherwise. For example, p false, n true and a
                                            // package name give 15.
                                            val requestType = if (billingResult.p && !productParams.isEmpty()) {
                                                17
                                            } else if (billingResult.n && hasPackageName) {
                                                15
                                            } else if (billingResult.l) {
                                                9
                                            } else {
                                                6
                                            }
                                            // The request is handed to f with a 5000 ms value and
                                            // the c field. A null return is handled at the start
                                            // of the try block.
                                            future = billingResult.f(
                                                E1.t_2(billingResult, requestType, d, productDetailsToken, builder4, extraParams),
                                                5000L,
                                                null,
                                                billingResult.c
                                            )
                                            // src records which path built the request (78 or 80).
                                            // It is used as the report code when the bundle comes
                                            // back null.
                                            src = 78
                                        } else {
                                            future = billingResult.f(
                                                E1.s_2(billingResult, d, productDetailsToken, 2),
                                                5000L,
                                                null,
                                                billingResult.c
                                            )
                                            src = 80
                                        }
                                        try {
                                            // When no future was returned, the failure is reported
                                            // with 25 and the case ends.
                                            if (future == null) {
                                                val result9 = E1.z_2.j
                                                billingResult.g(E1.x_2.a(25, 2, result9))
                                                billingResult.d(result9)
                                                return@l1
                                            }
                                            // This blocks for up to 5000 ms. A timeout or
                                            // cancellation is caught below and reported as 4.
                                            val buyIntentBundle =
                                                future.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
                                            val zzb = com.google.android.gms.internal.play_billing.o_2.a(
                                                buyIntentBundle,
                                                "BillingClient"
                                            )
                                            val debugMessage = com.google.android.gms.internal.play_billing.o_2.c(
                                                buyIntentBundle,
                                                "BillingClient"
                                            )
                                            // A non-zero response code from the bundle is logged
                                            // and reported. The code passed is 23 when a bundle
                                            // exists, else src. For example, a null bundle on the
                                            // k path reports 78.
                                            if (zzb != 0) {
                                                com.google.android.gms.internal.play_billing.o_2.e(
                                                    "BillingClient",
                                                    "Unable to buy item, Error response code: " + zzb
                                                )
                                                val result22 = E1.z_2.a(zzb, debugMessage)
                                                billingResult.g(
                                                    E1.x_2.a(if (buyIntentBundle != null) 23 else src, 2, result22)
                                                )
                                                billingResult.d(result22)
                                                return@l1
                                            }
                                            // On success, the PendingIntent stored under
                                            // BUY_INTENT in the bundle is passed to
                                            // ProxyBillingActivity. That activity is started from
                                            // the activity held in extra.
                                            val productDetailsList =
                                                Intent(skuWithAndroidProduct, ProxyBillingActivity::class.java)
                                            productDetailsList.putExtra(
                                                "BUY_INTENT",
                                                buyIntentBundle!!.getParcelable<Parcelable>("BUY_INTENT") as PendingIntent?
                                            )
                                            skuWithAndroidProduct.startActivity(productDetailsList)
                                        } catch (e: Exception) {
                                            // Timeouts and cancellations are reported with 4 and
                                            // z_2.k. Any other exception, including one from
                                            // startActivity, is reported with 5 and z_2.j. Both
                                            // then end the case.
                                            if (e is TimeoutException || e is CancellationException) {
                                                com.google.android.gms.internal.play_billing.o_2.f(
                                                    "BillingClient",
                                                    "Time out while launching billing flow. Try to reconnect",
                                                    e
                                                )
                                                val result7 = E1.z_2.k
                                                billingResult.g(E1.x_2.a(4, 2, result7))
                                                billingResult.d(result7)
                                            } else {
                                                com.google.android.gms.internal.play_billing.o_2.f(
                                                    "BillingClient",
                                                    "Exception while launching billing flow. Try to reconnect",
                                                    e
                                                )
                                                val result8 = E1.z_2.j
                                                billingResult.g(E1.x_2.a(5, 2, result8))
                                                billingResult.d(result8)
                                            }
                                            return@l1
                                        }
                                        E1.z_2.a
                                    }
                                }
                            }
                        } else {
                            // This branch reports only through g, with 12 and z_2.q. Unlike the
                            // other failures, it never calls d.
                            billingResult.g(E1.x_2.a(12, 2, E1.z_2.q))
                        }
                    }
                }
            }
        }
        // Every case returns Unit. Failures either throw or are reported through the object's g
        // and d methods.
        return Unit
    }
}
