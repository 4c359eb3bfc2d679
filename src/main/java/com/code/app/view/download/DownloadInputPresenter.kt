package com.code.app.view.download

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.alerts.DialogHelper
import app.dialogs.DialogHolder
import app.interactor.ResultListener
import app.session.CookieUtils
import app.session.InteractorRegistry
import com.code.app.R
import com.code.app.downloader.DownloadCallbackFunction
import com.code.app.downloader.DownloadPresenter
import com.code.app.downloader.FileNames
import com.code.app.downloader.model.DownloadData
import com.code.app.downloader.model.Dimensions
import com.code.app.downloader.model.FileInfo
import com.code.app.safhelper.DownloadClickListener
import com.code.app.view.base.BaseActivity
import com.code.app.view.main.report.CrashReporter
import com.code.domain.app.model.MediaFile
import com.google.android.gms.internal.consent_sdk.j
import com.google.android.gms.internal.play_billing.z_2
import config.AppConfigHolder
import dagger.Lazy
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * The link input dialog. [submit] opens it on a pasted or shared link and loads the link through
 * its site's interactor (the registry of [socialInteractor]); the media files found are listed in
 * the dialog's [inputView] with their choices (DownloadCallbackFunction kind 3 hands each one in);
 * Download (DownloadClickListener kind 1) checks the choices and starts the checked files in the
 * chosen folder ([startDownloads]); Close (DownloadConfirmListener) drops the link's request.
 */
class DownloadInputPresenter {
    // Set by AppComponent.createDownloadServiceMembers.
    @JvmField var app: Application? = null
    lateinit var preferencesProvider: Lazy<SharedPreferences>
    /** The app's Navigator (the graph's appTracker provider). */
    lateinit var analyticsProvider: Lazy<*>
    lateinit var adManager: Lazy<*>
    /** The DownloadPresenter. */
    lateinit var downloaderProvider: Lazy<*>
    lateinit var reporter: CrashReporter
    lateinit var socialInteractor: Lazy<InteractorRegistry>

    // The names that the dialog's listeners use for the same things.
    val preferences: Lazy<SharedPreferences> get() = preferencesProvider
    val navigator: Lazy<*> get() = analyticsProvider
    val errorReport: CrashReporter get() = reporter

    /** The activity that shows the dialog, while it does. */
    var activity: FragmentActivity? = null
    var dialog: AlertDialog? = null
    var inputView: DownloadInputView? = null
    var loginProgressDialog: Dialog? = null

    /** The link being loaded or listed. */
    var url: String? = null

    /** The link whose request Download records and Close disposes (the listeners read element). */
    val requestId = Ref.ObjectRef<String?>()

    val context: Context get() = activity ?: app!!
    fun context(): Context = context
    fun requireContext(): Context = context
    val displayContext: Context get() = context
    val themedContext: Context get() = context
    val applicationContext: Context get() = app ?: context.applicationContext

    /** The default download folder: the one picked last, else Downloads/<app name>. */
    val downloadFolder: String
        get() = preferences.get().getString(context.getString(R.string.key_default_download_dir), null)
            ?.takeIf { it.isNotEmpty() }
            ?: File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                context.getString(R.string.app_name)
            ).absolutePath
    val downloadDir: String get() = downloadFolder

    /** The default folder's name as shown to the user (the last segment of a path or tree URI). */
    val downloadFolderName: String
        get() = downloadFolder.let { Uri.decode(it).trimEnd('/').substringAfterLast('/').substringAfterLast(':') }

    /** The folder of the link's site (or host) inside the default folder. */
    val ownerType: String
        get() {
            // The folder sheet is answered after close() (url null): the link loaded last names it.
            val link = url ?: requestId.element ?: ""
            val owner = z_2.site(link) ?: Uri.parse(link).host?.removePrefix("www.") ?: "other"
            return downloadFolder.trimEnd('/') + "/" + owner
        }

    /** Opens the dialog on [activity] (once) and loads [link] into it. */
    @JvmOverloads
    fun show(activity: FragmentActivity, link: String, onClosed: ((Boolean) -> Unit)? = null) {
        this.activity = activity
        this.onClosed = onClosed
        val view = inputView?.takeIf { it.context === activity } ?: createDialog(activity)
        dialog?.show()
        dialogShowing = true
        view.clear()
        load(link)
    }

    fun submit(activity: FragmentActivity, link: String) = show(activity, link)

    /** What Close tells the opener of the link shown now (whether nothing was found). */
    private var onClosed: ((Boolean) -> Unit)? = null

    private fun createDialog(activity: FragmentActivity): DownloadInputView {
        val view = DownloadInputView(activity)
        view.bind(this, activity as BaseActivity)
        val holder = j()
        holder.c = view
        val built = AlertDialog.Builder(activity)
            .setView(view)
            .setCancelable(false)
            .setPositiveButton(R.string.action_download, null)
            .setNegativeButton(R.string.action_close, DownloadConfirmListener(this, requestId, { onClosed?.invoke(it) }, holder, activity))
            .create()
        // Download checks the choices first and closes the dialog itself (close()).
        built.setOnShowListener {
            built.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(DownloadClickListener(1, requestId, this))
        }
        built.setOnDismissListener { dialogShowing = false }
        inputView = view
        dialog = built
        return view
    }

    /** Loads [link] through its site's interactor; the outcome comes back in [onLoaded]. */
    fun load(link: String) {
        url = link
        requestId.element = link
        val registry = socialInteractor.get()
        val web = Uri.parse(link.trim()).let { it.scheme?.lowercase() in setOf("http", "https") && !it.host.isNullOrEmpty() }
        // No web link: nothing is loaded; the dialog says so.
        if (!web) {
            inputView?.findViewById<View>(R.id.input_loading)?.visibility = View.GONE
            showError(R.string.error_invalid_link)
            inputView?.updateFileInfo()
            return
        }
        // A site that is scraped signed in asks for sign-in first while its sign-in cookie is missing
        // (the prompt's sign-in opens the web sign-in screen; SignInResultTask loads the link after).
        val selector = z_2.p(context, AppConfigHolder.appConfig, link)
        val login = selector?.rlgnInfo
        if (login?.rqLgnDtaWw == true && activity != null &&
            !CookieUtils.hasSignInCookie(login.rqLgnCSgdIPat, arrayListOf(link).apply { addAll(login.rqLgnCDs) })
        ) {
            loginProgressDialog = DialogHelper.show(activity!!, null, LoginPromptAction(this, selector, activity!!, link))
            // Declined (the prompt's other button shows this dialog again): it says why nothing loads.
            inputView?.findViewById<View>(R.id.input_loading)?.visibility = View.GONE
            inputView?.tvErrorMessage?.text = context.getString(R.string.login_required, selector.repostAppName ?: z_2.site(link))
            inputView?.tvErrorMessage?.visibility = View.VISIBLE
            return
        }
        val interactor = z_2.l(context, link, registry.interactors) ?: registry.genericInteractor
        val request = interactor.load(link, ResultListener { onLoaded(link, it) })
        synchronized(registry.pendingRequests) {
            if (!request.flag) registry.pendingRequests[link] = request
        }
    }

    /** Hands each media file found (or the error) to the dialog, then shows the count. */
    fun onLoaded(link: String, result: Any?) {
        // A result of an earlier link, or one that comes after Close, is dropped.
        if (link != url || inputView == null) return
        val deliver = DownloadCallbackFunction(3, this, link)
        when {
            result is Throwable -> deliver(null, result)
            result is List<*> && result.isNotEmpty() -> result.forEach { deliver(it as MediaFile, null) }
            else -> deliver(null, null)
        }
        inputView?.updateFileInfo()
    }

    /** The dialog's row for a media file found at [link]; a master playlist keeps its variants. */
    fun createDownloadItem(file: MediaFile, link: String): FileInfo {
        val mime = file.mimeType.ifEmpty { file.contentType }.ifEmpty { null }
        val urlName = FileNames.guessFileName(file.url, null, mime)
        // A titled file starts with the name Download saves (DownloadClickListener 1): the title,
        // with the URL name's extension when it has none.
        val titled = File(FileNames.sanitizeFileName(file.title))
        val extension = titled.extension.ifEmpty { File(urlName).extension }
        return FileInfo(
            url = file.url,
            fileName = if (file.title.isEmpty()) urlName else titled.nameWithoutExtension.trim() + (if (extension.isEmpty()) "" else ".$extension"),
            dimensions = Dimensions(file.dimensions.width, file.dimensions.height),
            thumbUrl = file.thumbUrl,
            title = file.title.ifEmpty { null },
            originalTitle = file.title,
            webUrl = link,
            mimeType = mime,
            resolution = file.resolution,
            fileUid = file.id,
            isVideo = file.isVideo,
            isImage = file.isImage || (!file.isVideo && !file.isAudio),
            isAudio = file.isAudio,
            isLiveStream = file.isLiveStream,
            isMasterFile = file.isMasterFile,
            children = if (file.isMasterFile) file.children?.map { createDownloadItem(it, link) }?.toMutableList() else null,
            isYoutubeVideo = file.isYoutube,
            isEmbedded = file.isEmbedded,
            regionDownloadable = file.regionDownloadable,
            bandwidth = file.bandwidth,
            mediaUrl = file.mediaUrl,
        ).apply {
            duration = file.duration
            isRestricted = file.isYoutube || isRestrictedUrl(file.url)
        }
    }

    fun addDownloadItem(item: FileInfo) {
        val view = inputView ?: return
        view.adapter.items.add(item)
        view.adapter.notifyItemInserted(view.adapter.items.size - 1)
    }

    /** Shows [message] in the dialog's error text. */
    fun showError(@StringRes message: Int) {
        inputView?.tvErrorMessage?.apply {
            setText(message)
            visibility = View.VISIBLE
        }
    }

    fun showMessage(@StringRes message: Int) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun showToast(@StringRes message: Int) = showMessage(message)

    /** Starts [files] in [folder] (a path or a tree URI; null: the engine's default folder). */
    fun startDownloads(files: List<FileInfo>, folder: String?, activity: FragmentActivity) {
        val downloader = downloaderProvider.get() as DownloadPresenter
        // The engine writes into the folder given as it is: a new one (the site's) is made first.
        if (folder != null && !folder.contains("://")) File(folder).mkdirs()
        downloader.enqueue(files.map { toDownloadData(it, folder) })
        Toast.makeText(activity, R.string.downloads_started, Toast.LENGTH_SHORT).show()
    }

    fun prepareDownloads(files: List<FileInfo>, folder: String?, activity: FragmentActivity) =
        startDownloads(files, folder, activity)

    fun toDownloadData(file: FileInfo, folder: String?) = DownloadData(
        url = file.url,
        title = file.title,
        thumb = file.thumbUrl,
        duration = file.duration,
        quality = file.resolution,
        source = file.webUrl?.let { z_2.site(it) },
        fileSize = maxOf(file.fileSize, 0L),
        width = file.dimensions.width,
        height = file.dimensions.height,
        fileName = file.fileName,
        filePath = folder?.let { it.trimEnd('/') + "/" + file.fileName } ?: "",
        mimeType = file.mimeType,
        uid = file.fileUid ?: file.url,
        referer = file.webUrl,
        originalUrl = file.webUrl ?: url,
        isImage = file.isImage,
        isVideo = file.isVideo,
    )

    /** After Close with a link copied from the list: that link is loaded as the next input. */
    fun continueDownload(activity: FragmentActivity) {
        val copied = DialogHolder.getClipboardText(activity)?.trim()
        if (!copied.isNullOrEmpty() && copied != url) show(activity, copied)
    }

    /** The dialog is no longer on screen (Close); its view and link stay for a reopening. */
    fun reset() {
        dialogShowing = false
        loginProgressDialog?.dismiss()
        loginProgressDialog = null
    }

    /** Closes the dialog and drops the link's request. */
    fun close() {
        dialog?.dismiss()
        reset()
        url?.let { socialInteractor.get().disposeMedia(it) }
        url = null
    }

    companion object {
        /** Whether the dialog is on screen (the app-open ad waits until it is not). */
        @JvmStatic
        var dialogShowing = false

        private val RESTRICTED_HOSTS = Regex("(^|\\.)(youtube\\.com|youtu\\.be|googlevideo\\.com)$")

        /** Links whose files may not be downloaded (YouTube). */
        @JvmStatic
        fun isRestrictedUrl(url: String?): Boolean {
            val host = url?.let { Uri.parse(it.trim()).host } ?: return false
            return RESTRICTED_HOSTS.containsMatchIn(host.lowercase())
        }
    }
}
