/*
 * Turns the download list screen's user input into actions on DownloadListFragment f: thumbnail
 * loads, permission results, row taps, taps on buttons inside a row, and toolbar menu items. It
 * holds no state of its own; every path reads f.actionMode, f.downloadAdapter and f.viewModel and
 * acts through them. Direct actions send command objects to f.viewModel.downloader cast to
 * DownloadPresenter. Confirmations build sheets whose action items carry handlers
 * (DownloadItemClickHandler, DownloadListCallback, DownloadListHandler) that call back into f only
 * when the user picks them. While f.actionMode is set, row taps toggle selection and button taps
 * are ignored.
 */
package com.code.app.view.download

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.r_2

import app.ui.Navigator
import app.ui.PagingAdapter
import callback.ThumbnailPermissionCallback
import com.code.app.R
import com.code.app.downloader.DownloadPresenter
import com.code.app.downloader.model.DownloadStatus
import com.code.app.sheetview.SheetView
import com.code.app.view.more.MoreTabFragment
import com.code.app.view.more.settings.SettingsActivity
import com.code.domain.app.model.ContentSelector
import content.ContentParseResult
import com.google.android.gms.internal.play_billing.z_2
import command.PauseDownload
import command.PauseDownloads
import command.ResumeDownload
import command.ResumeDownloads
import command.RetryDownload
import command.RetryDownloads
import config.AppConfigHolder
import app.alerts.DialogHelper
import image.ImageLoader
import app.adapter.OnItemChildClickListener
import app.adapter.OnItemClickListener
import media.PreviewItem
import androidx.appcompat.view.ContextThemeWrapper as ThemedContext
import app.promo.FileUtils

import java.io.File
import java.io.FileNotFoundException

class DownloadListListener(
  val f: DownloadListFragment,
) : ThumbnailPermissionCallback,
  Toolbar.OnMenuItemClickListener,
  OnItemClickListener,
  OnItemChildClickListener {
  /**
   * Casts data to PreviewItem, so any other type throws ClassCastException; the image is loaded
   * from item.source only while f is attached to an activity, and otherwise the view is left
   * untouched.
   */
  fun loadThumbnail(
    view: ImageView,
    data: Any,
  ) {
    val item = data as PreviewItem
    if (f.activity != null) {
      ImageLoader.load(view, item.source)
    }
  }

  override fun onPermissionResult(result: Any) {
    // The cast throws ClassCastException if the result is not a Boolean.
    val isGranted = result as Boolean
    val context = f.activity
    // Only a refusal is worth telling the user.
    if (context != null && !isGranted) r_2.p(context, R.string.permission_denied)
  }

  /**
   * Outside selection mode, a completed download whose file can be opened is opened at pos via
   * f.openDownload. A completed one that cannot be opened is reported with unable_to_locate_file
   * on viewModel.message, and any other status passes download_in_progress to r_2.p.
   */
  override fun onItemClick(
    adapter: RecyclerView.Adapter<*>,
    itemView: View,
    pos: Int,
  ) {
    val actionMode = f.actionMode
    // In selection mode the tap only toggles row pos, and no focus request follows.
    if (actionMode != null) f.toggleSelection(pos) else {
      // The safe cast turns a row that is null or not a DownloadItem into a silent no-op, but the
      // adapter cast itself is strict and throws for anything that is not a PagingAdapter.
      val downloadItem = (adapter as PagingAdapter<*>).getItem(pos) as? DownloadItem
      if (downloadItem != null) {
        if (downloadItem.download.status == DownloadStatus.COMPLETED) {
          if (downloadItem.download.canOpen()) f.openDownload(pos, itemView) else f.viewModel.message.setValue(
            f.getString(
              R.string.unable_to_locate_file,
            ),
          )
        } else {
          val context = f.activity
          if (context != null) r_2.p(context, R.string.download_in_progress)
        }
      }
      // Runs after every tap outside selection mode, even when the row has no DownloadItem.
      f.binding.refreshLayout.requestFocus()
    }
  }

  /**
   * Dispatches on the id of the tapped child view; in selection mode the whole method does
   * nothing, not even the focus request at its end.
   */
  @SuppressLint("RestrictedApi")
  override fun onItemChildClick(
    adapter: RecyclerView.Adapter<*>,
    itemView: View,
    pos: Int,
  ) {
    if (f.actionMode == null) {
      when (itemView.id) {
        R.id.deleteButton -> {
          // A null row skips the button, but a non-null row that is not a DownloadItem makes this
          // cast throw.
          val item = f.downloadAdapter?.getItem(pos) as DownloadItem?
          if (item != null) {
            val context = f.activity
            // Unlike the resume path below, a detached fragment is checked here, so the tap is
            // silently dropped instead of throwing.
            if (context != null) {
              z_2
                .b(context)
                .also { sheetView ->
                  val title = f.getString(R.string.hint_delete_download, item.download.filePath)
                  sheetView.setSubtitle(title, false, null, null, null)
                  // The two action items hand DownloadItemClickHandler the codes 1 (title_remove)
                  // and 2 (title_delete_file) together with the item and fragment; nothing changes
                  // until one of them is picked.
                  SheetView.addActionItem(
                    sheetView,
                    R.string.title_remove,
                    R.drawable.ic_remove,
                    false,
                    null,
                    DownloadItemClickHandler(1, item, f),
                    508,
                  )
                  SheetView.addActionItem(
                    sheetView,
                    R.string.title_delete_file,
                    R.drawable.ic_delete,
                    false,
                    null,
                    DownloadItemClickHandler(2, item, f),
                    508,
                  )
                  // Build flavor check: "pinterest" never contains "_kc", so the dialog form is used
                  if ("pinterest".contains("_kc")) {
                    SheetView.showConfirmDialog(
                      sheetView,
                      ContentParseResult(context.getString(R.string.download_list_multiple_deleted_toast), null),
                    )
                  } else {
                    sheetView.addSpacer(16.0f)
                    sheetView.showDialog(null)
                  }
                }
            }
          }
        }
        R.id.resumeButton -> {
          val item = f.downloadAdapter?.getItem(pos) as DownloadItem?
          if (item != null) {
            when (item.download.status) {
              DownloadStatus.COMPLETED -> {
                // A missing file is reported only when a path is recorded and nothing exists
                // there; an empty or null path, or an existing file, gives the downloaded-file
                // hint. Example: filePath "" makes isEmpty true, so the File check is skipped and
                // hint_modify_downloaded_file is chosen.
                val messageID =
                  if (!TextUtils.isEmpty(item.download.filePath) && !File(item.download.filePath).exists()) {
                    R.string.hint_modify_deleted_file
                  } else {
                    R.string.hint_modify_downloaded_file
                  }
                // requireActivity throws IllegalStateException when the fragment is detached,
                // unlike the activity null checks elsewhere in this method.
                val context = f.requireActivity()
                z_2
                  .b(context)
                  .also { sheetView ->
                    SheetView.setSubtitleRes(
                      sheetView,
                      messageID,
                      false,
                      30,
                    )
                    // Code 0 under title_resume is the only DownloadItemClickHandler action
                    // offered for a completed download.
                    SheetView.addActionItem(
                      sheetView,
                      R.string.title_resume,
                      R.drawable.ic_play_circle,
                      false,
                      null,
                      DownloadItemClickHandler(0, item, f),
                      508,
                    )
                    sheetView.addSpacer(16.0f)
                    sheetView.showDialog(null)
                  }
              }
              // These three active states make the button a pause: the tap sends PauseDownload for
              // this id.
              DownloadStatus.STARTED,
              DownloadStatus.CONNECTING,
              DownloadStatus.DOWNLOADING,
              -> {
                (f.viewModel.downloader as DownloadPresenter).dispatch(
                  PauseDownload(item.download.id),
                )
              }
              // Waiting, paused and processing downloads are resumed, so one button toggles
              // between pause and resume depending on the status.
              DownloadStatus.ADDED,
              DownloadStatus.QUEUED,
              DownloadStatus.PAUSED,
              DownloadStatus.PROCESSING,
              -> {
                (f.viewModel.downloader as DownloadPresenter).dispatch(
                  ResumeDownload(item.download.id),
                )
              }
              // Failed or cancelled downloads are retried with RetryDownload rather than resumed.
              DownloadStatus.ERROR,
              DownloadStatus.CANCELLED,
              -> {
                (f.viewModel.downloader as DownloadPresenter).dispatch(
                  RetryDownload(item.download.id),
                )
                if (!"pinterest".contains("_kc")) {
                  f.viewModel.message.setValue(
                    f.getString(R.string.download_re_added),
                  )
                }
              }
              else -> {}
            }
          }
        }
        // Builds an overflow menu for the row from download_menu and hides the entries that do not
        // fit the download; picks are routed to DownloadItemMenuHandler with pos, item and f.
        R.id.moreButton -> {
          val item = f.downloadAdapter?.getItem(pos) as DownloadItem?
          if (item != null) {
            val isCompleted = item.download.status == DownloadStatus.COMPLETED
            // The popup is inflated in a context themed with AppTheme_PopupOverlay so it takes
            // that style; the same wrapper feeds the icon-forcing helper below.
            val wrapper = ThemedContext(f.context, R.style.AppTheme_PopupOverlay)
            val popup = PopupMenu(wrapper, itemView)
            popup.menuInflater.inflate(R.menu.download_menu, popup.menu)
            val context = f.requireContext()
            // The selector is looked up from the download URL, or from its name when the URL is
            // null; a null selector hides the repost entries.
            val contentSelector =
              z_2.p(context, AppConfigHolder.appConfig, item.download.url ?: item.download.name)
            // Repost entries are shown only when the selector offers a repost intent
            val showRepostMenus = !contentSelector?.repostIntent.isNullOrEmpty()
            popup.menu
              .findItem(R.id.openWithRepost)
              ?.setVisible(showRepostMenus)
            popup.menu.findItem(R.id.repostItem)?.setVisible(showRepostMenus)
            popup.menu.findItem(R.id.repostShare)?.setVisible(showRepostMenus)
            // The MIME type comes from the extension of filePath, with a null path and a null
            // extension both mapped to "" and a null type treated as "". Example: a path whose
            // extension maps to video/mp4 contains no "image/" and so loses playBackground.
            val mimeType =
              MimeTypeMap
                .getSingleton()
                .getMimeTypeFromExtension(FileUtils.getUrlExtension(item.download.filePath ?: "", false) ?: "")
            if (!(mimeType ?: "").contains("image/")) {
              popup.menu.findItem(R.id.playBackground)?.setVisible(false)
            }
            // Runs after the repost visibility is set, so for any unfinished download
            // openWithRepost is hidden even when the selector offers a repost intent, along with
            // every entry that needs the finished file.
            if (!isCompleted) {
              popup.menu.findItem(R.id.share)?.setVisible(false)
              popup.menu.findItem(R.id.openWith)?.setVisible(false)
              popup.menu.findItem(R.id.decryptFile)?.setVisible(false)
              popup.menu.findItem(R.id.location)?.setVisible(false)
              popup.menu.findItem(R.id.openWithRepost)?.setVisible(false)
              popup.menu.findItem(R.id.playBackground)?.setVisible(false)
              popup.menu.findItem(R.id.callDisplayRewarded)?.setVisible(false)
            }
            popup.setOnMenuItemClickListener(DownloadItemMenuHandler(pos, item, f))
            if ("pinterest".contains("_kc")) popup.show() else {
              // MenuPopupHelper shows the same menu with setForceShowIcon(true) so the item icons
              // appear; it needs the menu as a MenuBuilder, a restricted API, which is what the
              // annotation on this method covers.
              MenuPopupHelper(
                wrapper,
                popup.menu as MenuBuilder,
                itemView,
              ).also { helper ->
                helper.setForceShowIcon(true)
                helper.show()
              }
            }
          }
        }
        R.id.shareButton -> {
          // Both casts are strict: an adapter that is not a PagingAdapter, or a row that is null
          // or not a DownloadItem, throws here instead of being skipped.
          f.shareFile((adapter as PagingAdapter<*>).getItem(pos) as DownloadItem)
        }
        // Explains why a download failed: file-size errors are checked first, then
        // FileNotFoundException; any other error, or no error, shows nothing.
        R.id.layoutOption -> {
          val downloadItem = f.downloadAdapter?.getItem(pos) as DownloadItem?
          val error = downloadItem?.download?.error
          if (error != null) {
            // The error itself or its cause may carry the message
            val isFileSizeExceeded =
              error.message?.contains("File too large") == true ||
                error.cause?.message?.contains("File too large") == true
            if (isFileSizeExceeded) {
              f.activity?.let {
                // Both dialogs go through DialogHelper with an AlertConfigurator built from two
                // string ids and are skipped when f is detached.
                DialogHelper.show(
                  it,
                  null,
                  AlertConfigurator(
                    R.string.hint_failed_retry_unknown,
                    R.string.unknown_error,
                  ),
                )
              }
            } else if ((error is FileNotFoundException) ||
              (error.cause is FileNotFoundException)
            ) {
              f.activity?.let {
                DialogHelper.show(
                  it,
                  null,
                  AlertConfigurator(
                    R.string.unable_to_locate_file,
                    R.string.hint_error_page_action,
                  ),
                )
              }
            }
          }
        }
      }
      // Requested after every button tap outside selection mode, including ids that no branch
      // handles.
      f.binding.refreshLayout.requestFocus()
    }
  }

  /**
   * Runs with f as receiver, so bare names such as viewModel, adManager and activity are the
   * fragment's. adManager.setActive(false) is called first for every item, including unknown ids.
   */
  override fun onMenuItemClick(item: MenuItem): Boolean {
    with(f) {
      adManager.get().setActive(false)
      when (item.itemId) {
        // Builds the filter sheet. Group group_filter_status uses DownloadStatus.UNKNOWN for all
        // plus one option per status, and group_filter_file_type uses -1 for all and 0 to 4 for
        // other, audio, video, documents and programs. Each option is checked when it equals the
        // current view model filter, so the sheet opens on the active choice.
        R.id.showThumbnails -> {
          val context = requireActivity()
          z_2.b(context).also { sheet ->
            SheetView.setSubtitleRes(sheet, R.string.options_show_thumbnail_title, true, 28)
            SheetView.addHeader(sheet, R.string.filters, null, 1020)
            SheetView.addRadioOption(
              sheet,
              R.string.all_time,
              viewModel.filterByStatus == DownloadStatus.UNKNOWN,
              "group_filter_status",
              0.5f,
              1,
              194,
            )
            SheetView.addRadioOption(
              sheet,
              R.string.status_downloading,
              viewModel.filterByStatus == DownloadStatus.DOWNLOADING,
              "group_filter_status",
              0.0f,
              1,
              210,
            )
            SheetView.addRadioOption(
              sheet,
              R.string.status_completed_simple,
              viewModel.filterByStatus == DownloadStatus.COMPLETED,
              "group_filter_status",
              0.0f,
              1,
              210,
            )
            SheetView.addRadioOption(
              sheet,
              R.string.status_paused,
              viewModel.filterByStatus == DownloadStatus.PAUSED,
              "group_filter_status",
              0.0f,
              1,
              210,
            )
            SheetView.addRadioOption(
              sheet,
              R.string.status_queued_simple,
              viewModel.filterByStatus == DownloadStatus.QUEUED,
              "group_filter_status",
              0.0f,
              1,
              210,
            )
            SheetView.addRadioOption(
              sheet,
              R.string.status_error_simple,
              viewModel.filterByStatus == DownloadStatus.ERROR,
              "group_filter_status",
              0.0f,
              1,
              210,
            )
            SheetView.addHeader(sheet, R.string.type, null, 1020)
            SheetView.addRadioOption(
              sheet,
              R.string.all_time,
              viewModel.filterByFileType == -1,
              "group_filter_file_type",
              0.5f,
              1,
              194,
            )
            SheetView.addRadioOption(
              sheet,
              R.string.file_other,
              viewModel.filterByFileType == 0,
              "group_filter_file_type",
              0.0f,
              1,
              210,
            )
            SheetView.addRadioOption(
              sheet,
              R.string.file_audio,
              viewModel.filterByFileType == 1,
              "group_filter_file_type",
              0.0f,
              1,
              210,
            )
            SheetView.addRadioOption(
              sheet,
              R.string.file_video,
              viewModel.filterByFileType == 2,
              "group_filter_file_type",
              0.0f,
              1,
              210,
            )
            SheetView.addRadioOption(
              sheet,
              R.string.file_documents,
              viewModel.filterByFileType == 3,
              "group_filter_file_type",
              0.0f,
              1,
              210,
            )
            SheetView.addRadioOption(
              sheet,
              R.string.file_programs,
              viewModel.filterByFileType == 4,
              "group_filter_file_type",
              0.0f,
              1,
              210,
            )
            // DownloadListHandler gets f and code 3 as the cancel listener here; the sort sheet
            // passes code 1 instead.
            sheet.cancelListener =
              DownloadListHandler(
                f,
                3,
              )
            sheet.addSpacer(16.0f)
            sheet.showDialog(null)
          }
        }
        // The sort sheet has two groups: sort_by over NAME, MODIFIED and SIZE, and sort_order over
        // DESC and ASC. Each option is checked when it matches viewModel.sortBy or
        // viewModel.orderBy.
        R.id.sort -> {
          val context = requireActivity()
          z_2.b(context).also { sheet ->
            SheetView.setSubtitleRes(sheet, R.string.options_sort_title, true, 28)
            SheetView.addHeader(sheet, R.string.options_sort_by, null, 1020)
            SheetView.addRadioOption(
              sheet,
              R.string.sort_category_a_z,
              viewModel.sortBy == DownloadSortField.NAME,
              "sort_by",
              0.0f,
              0,
              242,
            )
            SheetView.addRadioOption(
              sheet,
              R.string.sort_category_modified,
              viewModel.sortBy == DownloadSortField.MODIFIED,
              "sort_by",
              0.0f,
              0,
              242,
            )
            SheetView.addRadioOption(
              sheet,
              R.string.sort_category_size,
              viewModel.sortBy == DownloadSortField.SIZE,
              "sort_by",
              0.0f,
              0,
              242,
            )
            SheetView.addHeader(sheet, R.string.options_sort_order, null, 1020)
            SheetView.addRadioOption(
              sheet,
              R.string.sort_order_desc,
              viewModel.orderBy == SortDirection.DESC,
              "sort_order",
              0.0f,
              0,
              242,
            )
            SheetView.addRadioOption(
              sheet,
              R.string.sort_order_asc,
              viewModel.orderBy == SortDirection.ASC,
              "sort_order",
              0.0f,
              0,
              242,
            )
            sheet.cancelListener =
              DownloadListHandler(
                f,
                1,
              )
            sheet.addSpacer(16.0f)
            sheet.showDialog(null)
          }
        }
        R.id.adGift -> {
          showRewardAd(null)
        }
        // Starts the contextual action mode with f.onItemSelectListener, turns on the adapter's
        // selection helper and clears any earlier selection so the new mode starts empty.
        R.id.selection -> {
          activity?.startActionMode(onItemSelectListener)
          val adapter = downloadAdapter
          adapter?.selectionHelper?.apply { enabled = true; mode.active = true }
          adapter?.clearSelection()
        }
        // Pauses every download in the adapter whatever its status; nothing is sent when there is
        // no adapter.
        R.id.pauseAll -> {
          val adapter = downloadAdapter
          if (adapter != null) {
            val downloadIds = mutableListOf<Int>()
            // Walks indices 0 until dataCount and skips null rows. Example: with three rows where
            // row 1 is null, the ids of rows 0 and 2 are sent; with no rows an empty
            // PauseDownloads list is still dispatched.
            val itemsCount = adapter.dataCount()
            for (i in 0 until itemsCount) {
              val downloadItem = adapter.getItem(i) as DownloadItem?
              if (downloadItem != null) {
                downloadIds.add(downloadItem.download.id)
              }
            }
            (viewModel.downloader as DownloadPresenter).dispatch(
              PauseDownloads(downloadIds),
            )
          }
        }
        // Collects ids the same way as pauseAll, but a missing adapter returns false at once;
        // every listed id is resumed whatever its status, followed by the download_re_added
        // message under the same build flavor check as single retries.
        R.id.resumeAll -> {
          val adapter = downloadAdapter ?: return false
          val downloadIds = mutableListOf<Int>()
          val count = adapter.dataCount()
          for (i in 0 until count) {
            val download = adapter.getItem(i) as DownloadItem?
            if (download != null) downloadIds.add(download.download.id)
          }
          (viewModel.downloader as DownloadPresenter).dispatch(
            ResumeDownloads(downloadIds),
          )

          if (!"pinterest".contains("_kc")) {
            viewModel.message.setValue(
              getString(R.string.download_re_added),
            )
          }
        }
        // Collects the same ids as resumeAll and sends them all in one RetryDownloads command.
        R.id.retryAll -> {
          val adapter = downloadAdapter ?: return false
          val downloadIds = mutableListOf<Int>()
          val count = adapter.dataCount()
          for (i in 0 until count) {
            val download = adapter.getItem(i) as DownloadItem?
            if (download != null) downloadIds.add(download.download.id)
          }
          (viewModel.downloader as DownloadPresenter).dispatch(
            RetryDownloads(downloadIds),
          )
          if (!"pinterest".contains("_kc")) {
            viewModel.message.setValue(
              getString(R.string.download_re_added),
            )
          }
        }
        // Only asks for confirmation. The action item carries DownloadListCallback type 3, which
        // falls to that class's default branch; when picked, it dispatches ClearFinishedDownloads
        // and then reloads.
        R.id.clearFinished -> {
          val context = activity ?: return false
          z_2.b(context).also { sheet ->
            SheetView.setSubtitleRes(sheet, R.string.hint_delete_finished, false, 30)
            SheetView.addActionItem(
              sheet,
              R.string.title_clear,
              R.drawable.ic_thumb_up_grey,
              false,
              null,
              DownloadListCallback(
                f,
                3,
              ),
              508,
            )
            if ("pinterest".contains("_kc")) {
              SheetView.showConfirmDialog(
                sheet,
                ContentParseResult(context.getString(R.string.download_list_multiple_deleted_toast), null),
              )
            } else {
              sheet.addSpacer(16.0f)
              sheet.showDialog(null)
            }
          }
        }
        // Confirmation for deleting everything; DownloadListCallback type 1 dispatches
        // DeleteAllDownloads and reloads only once the user picks title_delete.
        R.id.deleteAll -> {
          val context = activity ?: return false
          z_2.b(context).also { sheet ->
            SheetView.setSubtitleRes(sheet, R.string.hint_delete_all, false, 30)
            SheetView.addActionItem(
              sheet,
              R.string.title_delete,
              R.drawable.ic_thumb_up_grey,
              false,
              null,
              DownloadListCallback(
                f,
                1,
              ),
              508,
            )
            if ("pinterest".contains("_kc")) {
              SheetView.showConfirmDialog(
                sheet,
                ContentParseResult(context.getString(R.string.download_list_multiple_deleted_toast), null),
              )
            } else {
              sheet.addSpacer(16.0f)
              sheet.showDialog(null)
            }
          }
        }
        // One branch instantiates MoreTabFragment through the fragment factory with an empty
        // Bundle and shows it with Navigator.showFragment; the other starts SettingsActivity.
        // Nothing happens when f is detached.
        R.id.removeAds -> {
          activity?.let { activity ->
            if ("pinterest".contains("_kc")) {
              val screenNavigator = navigator.get()
              val fragmentManager = activity.supportFragmentManager
              val fragmentName = MoreTabFragment::class.java.name
              val arguments = Bundle()
              val fragment =
                activity.supportFragmentManager.fragmentFactory.instantiate(
                  Fragment::class.java.classLoader!!,
                  fragmentName,
                )
              fragment.arguments = arguments
              Navigator.showFragment(
                screenNavigator,
                fragmentManager,
                fragment,
                null,
                0,
                null,
                24,
              )
            } else {
              activity.startActivity(
                Intent(
                  activity,
                  SettingsActivity::class.java,
                ),
              )
            }
          }
        }
        R.id.helpFeedback -> {
          showHelpSheet()
        }
        // The reward ad is requested with the host activity and is skipped when f is detached.
        R.id.adDisplayRewarded -> {
          activity?.let { activity ->
            rewardAdManager.get().requestAd(activity, null)
          }
        }
        R.id.adDisplay -> {
          adManager.get()
          requireContext()
        }
        // The selector is looked up for a fixed site string; when none is found an empty
        // ContentSelector is passed, so openRepostApp always receives a non-null value.
        R.id.repost -> {
          f.requireContext().let { context ->
            val contentSelector = z_2.p(context, AppConfigHolder.appConfig, "pinterest.com")
            f.openRepostApp(contentSelector ?: ContentSelector())
          }
        }
      }
      // Every item, handled or not, reports false to the toolbar.
      return false
    }
  }
}
