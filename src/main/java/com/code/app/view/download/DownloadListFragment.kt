package com.code.app.view.download

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.ActionMode
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import actions.BatchAction
import app.action.ActionRunnable
import app.billing.BillingManager
import app.downloader.dao.RequestDaoLambda
import app.binding.FragmentDownloadListBinding
import app.ui.Navigator
import app.handlers.ActionLambda
import app.player.AppGlobals
import app.preview.PreviewPageListener
import app.util.HeaderMap
import app.viewer.ImageLoader
import app.viewer.MediaViewer
import app.viewer.MediaViewerHolder
import com.code.app.safhelper.DownloadClickListener
import com.code.app.safhelper.SafDialogClickListener
import com.code.app.safhelper.SheetClickListener
import app.alerts.DialogHelper
import app.download.tasks.DownloadTask
import media.MediaType
import model.AudioItem
import resolver.MediaTypeResolver
import app.model.DownloadItem as ViewerPage
import com.code.app.R
import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadSummary
import com.code.app.downloader.model.DownloadUpdate
import com.code.app.view.base.BaseFragment
import com.code.app.view.main.reward.RewardManager
import com.code.domain.app.model.ContentSelector
import com.google.android.gms.internal.play_billing.z_2
import com.quatera.lib.AdDisplayController
import dagger.Lazy
import kotlinx.coroutines.launch
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * The main screen: the list of downloads (paged, sorted and filtered by [viewModel]), its toolbar
 * menu, the link field that opens the input dialog, the download folder label, the selection mode
 * and the reward controls. Row and menu events go to [listener]; the selection mode to
 * [onItemSelectListener].
 */
class DownloadListFragment : BaseFragment() {

    lateinit var rewardAdManager: Lazy<RewardManager>
    lateinit var adManager: Lazy<AdDisplayController>
    lateinit var preferences: Lazy<SharedPreferences>
    lateinit var navigator: Lazy<Navigator>
    lateinit var iabManager: Lazy<BillingManager>
    lateinit var inputPresenter: Lazy<DownloadInputPresenter>

    lateinit var binding: FragmentDownloadListBinding

    /** Built on first use by DownloadListActions kind 0, through the injected view-model factory. */
    val viewModel: DownloadListViewModel by lazy { DownloadListActions(this, 0).invoke() as DownloadListViewModel }

    @JvmField var downloadAdapter: DownloadListAdapter? = null
    @JvmField var actionMode: ActionMode? = null
    /** Positions of the rows selected in selection mode. */
    @JvmField val selectedIds = ArrayList<Int>()
    @JvmField val onItemSelectListener = DownloadActionModeCallback(this)
    @JvmField val listener = DownloadListListener(this)

    /** The open media viewer, if any. */
    var imageViewer: MediaViewer? = null
    /** The uid of a download to open once the list has loaded (from a notification). */
    var pendingDownloadUid: String? = null
    /** Observes the list's data (StateObserver kind 2: empty state, storage notice, pending open); null until setupList ran. */
    var listObserver: Observer<Any?>? = null

    override fun createView(): View {
        binding = FragmentDownloadListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun bindViewModels() {
        viewModel.setup(::onDownloadUpdated, DownloadListCallback(this, 0), ::onDownloadRenamed)
    }

    override fun setupListeners() {
        val toolbar = binding.toolbar
        toolbar.inflateMenu(R.menu.menu_download_list)
        toolbar.setOnMenuItemClickListener(listener)
        binding.folderLabel.setOnClickListener(DownloadListClickListener(this, 6))
        binding.rewardAnimation.setOnClickListener(DownloadListClickListener(this, 0))
        binding.rewardLabel.setOnClickListener(DownloadListClickListener(this, 5))
        toolbar.setNavigationOnClickListener(DownloadListClickListener(this, 8))
        binding.root.findViewById<View>(R.id.btnSignIn).setOnClickListener(DownloadListClickListener(this, 1))
        binding.root.findViewById<View>(R.id.btnHelp).setOnClickListener(DownloadListClickListener(this, 2))
        binding.root.findViewById<View>(R.id.tvHowTo).setOnClickListener(DownloadListClickListener(this, 3))
        binding.root.findViewById<View>(R.id.btnSupport).setOnClickListener(DownloadListClickListener(this, 4))
        binding.root.findViewById<View>(R.id.btnMediaCache).setOnClickListener(DownloadListClickListener(this, 7))
        // The link field's Download (SafDialogClickListener 1): the notice first, until its Continue
        // clears the flag; then the field's link goes to the input dialog.
        val link = Ref.ObjectRef<String>().apply { element = binding.etUrl.text.toString() }
        binding.etUrl.doAfterTextChanged { link.element = it.toString() }
        binding.btnDownload.setOnClickListener(SafDialogClickListener(Ref.BooleanRef().apply { element = true }, inputPresenter.get(), requireActivity(), link))
        binding.folderLabel.text = preferences.get().getString(getString(R.string.key_default_download_dir), null)
            ?: getString(R.string.downloads)
    }

    override fun setupObservers() {
        setupList()
        DownloadEmptyTextUpdater(this).update()
        // The reward controls follow the ad state once billing is known.
        DownloadListActions(this, 3).invoke()
        // The clipboard watcher runs while its preference (the one its listener reads) is on.
        val context = requireContext()
        if (preferences.get().getBoolean(getString(R.string.pref_key_show_download_dialog), true)) AutoDownloadService.start(context)
        val url = (activity as? com.code.app.view.main.MainActivity)?.sharedLink
        if (!url.isNullOrEmpty()) showInputDialog(url)
    }

    override fun onResume() {
        super.onResume()
        // Back on screen (the clipboard service raises it): a copied link fills the field and is offered for download.
        view?.postDelayed(ActionRunnable(this, 25), 500)
    }

    /** Builds the adapter over the recycler view once, then asks for the first page. */
    fun setupList() {
        if (downloadAdapter != null) return
        val adapter = DownloadListAdapter(this, binding.recyclerView, viewModel, viewLifecycleOwner, binding.refreshLayout,
            binding.emptyLayout.e as com.code.app.view.custom.EmptyMessageView?)
        adapter.onItemClickListener = listener
        adapter.onItemChildClickListener = listener
        downloadAdapter = adapter
        val observer = app.ui.StateObserver(this, 2)
        viewModel.reset.observe(viewLifecycleOwner, observer)
        viewModel.data.observe(viewLifecycleOwner, observer)
        listObserver = observer
        viewModel.reload()
    }

    /** A page or a reset came: the empty text and the pending open follow it. */
    fun onDownloadsChanged() {
        val adapter = downloadAdapter ?: return
        binding.refreshLayout.isRefreshing = false
        (binding.emptyLayout.e as View?)?.visibility = if (adapter.dataCount() == 0) View.VISIBLE else View.GONE
        DownloadEmptyTextUpdater(this).update()
        val uid = pendingDownloadUid
        if (!uid.isNullOrEmpty() && openDownloadByUid(uid)) pendingDownloadUid = null
    }

    /** A download's status or progress changed: its row is updated in place, or the list reloads. */
    fun onDownloadUpdated(update: DownloadUpdate, statusOrdinal: Int) {
        val adapter = downloadAdapter ?: return
        val index = adapter.items.indexOfFirst { (it as? DownloadItem)?.download?.id == update.id }
        if (index < 0 || statusOrdinal == DownloadStatus.REMOVED.ordinal || statusOrdinal == DownloadStatus.DELETED.ordinal ||
            statusOrdinal == DownloadStatus.ADDED.ordinal) {
            viewModel.reload()
            return
        }
        (adapter.items[index] as DownloadItem).download = update
        adapter.notifyItemChanged(index)
    }

    fun onDownloadRenamed(update: DownloadUpdate, name: String) {
        onDownloadUpdated(update, update.status.ordinal)
        viewModel.message.setValue(getString(R.string.rename_file) + ": " + name)
    }

    fun onSummaryLoaded() {
        val summary: DownloadSummary = viewModel.summary
        binding.toolbar.subtitle = if (summary.total > 0) resources.getQuantityString(R.plurals.downloads_count, summary.total, summary.total) else null
    }

    fun toggleSelection(position: Int) {
        if (!selectedIds.remove(position)) selectedIds.add(position)
        downloadAdapter?.setSelected(selectedIds)
        actionMode?.title = selectedIds.size.toString()
        if (selectedIds.isEmpty()) actionMode?.finish()
    }

    /**
     * Opens a finished download: audio and video play in the app's player (the list's finished
     * audio and video files become its playlist, from this one), images open in the media viewer
     * (its pages are the list's rows), other files in the app that handles their type.
     */
    fun openDownload(position: Int, view: View) {
        val item = downloadAdapter?.getItem(position) as? DownloadItem ?: return
        when (mediaTypeOf(item.download)) {
            MediaType.AUDIO, MediaType.VIDEO -> playDownloads(position)
            MediaType.IMAGE -> showImages(position, view)
            else -> openFile(item.download, Intent.ACTION_VIEW)
        }
    }

    private fun mediaTypeOf(update: DownloadUpdate) = MediaTypeResolver.resolve(update.url, update.fileName ?: update.filePath).type

    /** The download list's play action: its finished audio and video files go into the player's playlist. */
    fun playDownloads(position: Int) {
        val rows = downloadAdapter?.items ?: return
        val items = ArrayList<AudioItem>()
        var start = 0
        rows.forEachIndexed { index, row ->
            val update = (row as? DownloadItem)?.download ?: return@forEachIndexed
            val path = update.filePath
            val type = mediaTypeOf(update)
            if (!update.canOpen() || path == null || !File(path).exists() || (type != MediaType.AUDIO && type != MediaType.VIDEO)) return@forEachIndexed
            if (index == position) start = items.size
            items += AudioItem(update.id.toLong(), row.title, update.album, update.duration, update.thumbnail, Uri.fromFile(File(path)))
        }
        if (items.isEmpty()) return
        // The player's host, inflated on first play; its close button hides it again.
        (view?.findViewById<View>(R.id.player_stub) as? ViewStub)?.inflate()
        view?.findViewById<View>(R.id.player_container)?.visibility = View.VISIBLE
        AppGlobals.getInstance(requireContext()).loadItems(items, start, true)
    }

    /** The full-screen viewer over the list's rows, from the tapped one; its header names the page shown. */
    fun showImages(position: Int, view: View) {
        val rows = downloadAdapter?.items ?: return
        val pages = ArrayList(rows.map { row -> (row as? DownloadItem).let { ViewerPage(it?.title, it?.download?.filePath) } })
        val holder = MediaViewerHolder(pages, ImageLoader { image, page -> listener.loadThumbnail(image, page!!) })
        val header = layoutInflater.inflate(R.layout.layout_viewer_header, null)
        header.findViewById<View>(R.id.viewer_close).setOnClickListener(DownloadListClickListener(this, 9))
        header.findViewById<View>(R.id.viewer_share).setOnClickListener(DownloadClickListener(3, this, pages))
        holder.startPosition = position
        holder.transitionView = view.findViewById(R.id.image_view_preview_image)
        holder.overlayView = header
        holder.imageChangeListener = PreviewPageListener(pages, HeaderMap(header.findViewById(R.id.viewer_header), header.findViewById(R.id.viewer_title)), this)
        holder.onDismissListener = { imageViewer = null }
        val viewer = MediaViewer(requireContext(), holder)
        holder.onPageChange = { ActionLambda(viewer.dialog, 0).invoke(it) }
        imageViewer = viewer
        viewer.show(true)
    }

    /** Opens the download of the given uid if it is in the list; false when it isn't (yet). */
    fun openDownloadByUid(uid: String): Boolean {
        val adapter = downloadAdapter ?: return false
        val index = adapter.items.indexOfFirst { (it as? DownloadItem)?.download?.uid == uid }
        if (index < 0) return false
        openFile((adapter.items[index] as DownloadItem).download, Intent.ACTION_VIEW)
        return true
    }

    fun shareFile(item: DownloadItem) = openFile(item.download, Intent.ACTION_SEND)

    fun openWith(item: DownloadItem) = openFile(item.download, Intent.ACTION_VIEW)

    private fun openFile(update: DownloadUpdate, action: String) {
        val context = context ?: return
        val path = update.filePath
        if (path.isNullOrEmpty() || !File(path).exists()) {
            viewModel.message.setValue(getString(R.string.unable_to_locate_file))
            return
        }
        val uri: Uri = try {
            FileProvider.getUriForFile(context, context.packageName + ".provider", File(path))
        } catch (e: IllegalArgumentException) {
            Uri.fromFile(File(path))
        }
        val type = update.mimeType ?: "*/*"
        val intent = Intent(action)
        if (action == Intent.ACTION_SEND) intent.setType(type).putExtra(Intent.EXTRA_STREAM, uri) else intent.setDataAndType(uri, type)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivity(if (action == Intent.ACTION_SEND) Intent.createChooser(intent, null) else intent)
        } catch (e: ActivityNotFoundException) {
            viewModel.message.setValue(getString(R.string.error_no_file_found))
        }
    }

    /**
     * Asks to confirm a batch action on the selected rows; confirming dispatches it to the
     * downloader, ends the selection mode and reloads.
     */
    fun showSortSheet(ids: ArrayList<Int>, titleRes: Int?, descriptionRes: Int?, iconRes: Int?, action: BatchAction) {
        val activity = activity ?: return
        if (ids.isEmpty()) return
        val sheet = z_2.b(activity)
        sheet.setSubtitle(if (descriptionRes != null) getString(descriptionRes) else resources.getQuantityString(R.plurals.downloads_count, ids.size, ids.size), false, null, null, null)
        sheet.addLabelItem(titleRes ?: R.string.ok, iconRes ?: R.drawable.ic_thumb_up_grey, false, null) { RequestDaoLambda(12, this, action)(it) }
        sheet.addSpacer(16f)
        sheet.showDialog(null)
    }

    /** Checks write access to the file first (ScrapeBillingAction case 3: then the rename dialog, or the can't-write message). */
    fun renameFile(position: Int) {
        val item = downloadAdapter?.getItem(position) as? DownloadItem ?: return
        val activity = activity ?: return
        val storage = com.code.app.safhelper.SafStorageHelper.getInstance(activity)
        (activity as host.SafHelperHost).attachSafHelper(storage)
        val helper = (storage as com.code.app.safhelper.SafManager).delegate ?: return
        helper.requestPath = item.download.filePath ?: return
        helper.rootDocument = null
        helper.resultCallback = app.playlist.ScrapeBillingAction(storage, activity, helper.requestPath, this, item, 3)
        lifecycleScope.launch { com.code.app.safhelper.PermissionCheckSuspendLambda(helper, false, activity).invoke() }
    }

    /** An input dialog with the current name; a new name goes to the downloader's rename (ScrapeBillingAction case 4). */
    fun showRenameDialog(item: DownloadItem) {
        val context = activity ?: return
        val input = EditText(context)
        input.setText(item.download.fileName)
        androidx.appcompat.app.AlertDialog.Builder(context)
            .setTitle(R.string.rename_file)
            .setView(input)
            .setPositiveButton(R.string.ok) { _, _ ->
                // The entered name goes to the app's rename step (keeps the extension, then offers the sampled ad).
                val file = File(item.download.filePath ?: return@setPositiveButton)
                app.playlist.ScrapeBillingAction(file.extension, file.name, file, this, item, 4).invoke(input.text.toString().trim())
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Copies a finished download's file into the default folder's parent (the shared Downloads), for the gallery to list. */
    fun saveToStorage(item: DownloadItem) {
        val path = item.download.filePath ?: return
        val context = context ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val copied = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                runCatching {
                    val dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS)
                    File(path).copyTo(File(dir, File(path).name), overwrite = true).absolutePath
                }.getOrNull()
            }
            // The copy is announced to the gallery before its path is shown.
            if (copied != null) viewModel.resyncToGallery(copied) { viewModel.message.setValue(copied) }
            else viewModel.message.setValue(getString(R.string.error_no_folder_access))
        }
    }

    fun showHint() {
        val context = context ?: return
        Toast.makeText(context, R.string.hint_reward, Toast.LENGTH_LONG).show()
    }

    /** Rewards show when the config names a rewarded source and ads are on. */
    fun isRewardEnabled(): Boolean =
        config.AppConfigHolder.config.rewardedAdSources.isNotEmpty() && adManager.get().getAdConfig().get().isEnabled

    /**
     * Shows a rewarded ad (DownloadListActions 1, whose unshown ad brings the hint); with a given URL
     * an ad that isn't shown tells that the download failed (DownloadListActions' other kinds). The
     * reward earns gems (RewardManager.onRewardedAdResult), whether or not a URL was given.
     */
    fun showRewardAd(url: String?) {
        val activity = activity ?: return
        if (url.isNullOrEmpty()) DownloadListActions(this, 1).invoke() else {
            pendingRewardUrl = url
            rewardAdManager.get().requestAd(activity, DownloadListActions(this, 4))
        }
    }

    private var pendingRewardUrl: String? = null

    /** The support prompt's end (DownloadCallbackFunction 4): the reward ad for the link, as without the prompt. */
    fun onDialogConfirmed(url: String) = showRewardAd(url)

    /** A copied link: asks whether to download it (RequestDaoLambda 9); its Download opens the input dialog. */
    fun showAddDownload(url: String) {
        DialogHelper.show(activity ?: return, null, RequestDaoLambda(9, this, url))
    }

    /** Puts the link into the field and opens the input dialog that scrapes it. */
    fun showInputDialog(url: String) {
        if (url.isBlank()) return
        binding.etUrl.setText(url)
        val activity = activity ?: return
        // Closed with files found: the link counts as cancelled, so the clipboard doesn't bring it back.
        inputPresenter.get().show(activity, url) { RequestDaoLambda(10, this, url).invoke(it) }
    }

    /** Applies a site's selector to the link field: its site opens in the sign-in screen. */
    fun applySelector(selector: ContentSelector) {
        openSignIn(selector)
    }

    /** Opens the app's web sign-in screen for the selector's site (as the sign-in prompt's button does). */
    fun openSignIn(selector: ContentSelector) {
        val url = selector.rlgnInfo?.rqLgnRdUrl?.takeIf { it.isNotEmpty() } ?: selector.repostSite ?: selector.rlgnInfo?.rqLgnUrl ?: return
        DownloadTask(inputPresenter.get(), activity ?: return, url, 6).invoke()
    }

    /** The five-step help sheet. */
    fun showHelpSheet() {
        SheetClickListener(activity ?: return, 0).onClick(null)
    }

    /** Opens the selector's repost app, or its site when the app isn't installed. */
    fun openRepostApp(selector: ContentSelector) {
        val activity = activity ?: return
        val pkg = selector.repostAppPkg
        val intent = if (pkg != null) activity.packageManager.getLaunchIntentForPackage(pkg) else null
        try {
            startActivity(intent ?: Intent(Intent.ACTION_VIEW, Uri.parse(selector.repostSite ?: "https://pinterest.com")))
        } catch (e: ActivityNotFoundException) {
            viewModel.message.setValue(getString(R.string.error_no_file_found))
        }
    }

    companion object {
        /** The download ids of the rows at the given positions (positions past the list are skipped). */
        @JvmStatic
        fun mapToItemIds(fragment: DownloadListFragment, positions: List<Int>): List<Int> =
            positions.mapNotNull { (fragment.downloadAdapter?.getItem(it) as? DownloadItem)?.download?.id }
    }
}
