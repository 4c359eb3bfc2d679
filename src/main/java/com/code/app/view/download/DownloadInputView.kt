package com.code.app.view.download

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.code.app.R
import com.code.app.downloader.model.FileInfo
import com.code.app.view.base.BaseActivity
import com.code.app.view.download.filelist.FileInfoListViewModel
import filelist.FileInfoItemAdapter

/**
 * The link input dialog's content: the count of files found (or "No file found") with the
 * toggle-all, previous and next image buttons, the loading bar, the error text and the list of
 * the files found, each with its choices (FileInfoItemAdapter).
 */
class DownloadInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val tvFileInfo: TextView
    val tvErrorMessage: TextView
    val fileListView: RecyclerView

    /** The files found; made by [bind] once the dialog's activity is known. */
    lateinit var adapter: FileInfoItemAdapter

    /** The row of the image that the previous/next buttons stepped to last; -1 before. */
    var imageIndex = -1

    init {
        orientation = VERTICAL
        inflate(context, R.layout.dialog_download_input, this)
        tvFileInfo = findViewById(R.id.tvFileInfo)
        tvErrorMessage = findViewById(R.id.tvErrorMessage)
        fileListView = findViewById(R.id.fileListView)
    }

    fun bind(presenter: DownloadInputPresenter, activity: BaseActivity) {
        adapter = FileInfoItemAdapter(fileListView, FileInfoListViewModel(), activity)
        findViewById<View>(R.id.btnToggleAll).setOnClickListener(DownloadToolbarClickListener(presenter, 0))
        findViewById<View>(R.id.btnNextImage).setOnClickListener(DownloadToolbarClickListener(presenter, 1))
        findViewById<View>(R.id.btnPreviousImage).setOnClickListener(DownloadToolbarClickListener(presenter, 2))
    }

    /** Empties the list and the texts and shows the loading bar, for a new link. */
    fun clear() {
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        imageIndex = -1
        tvFileInfo.text = null
        tvErrorMessage.text = null
        tvErrorMessage.visibility = View.GONE
        findViewById<View>(R.id.input_loading).visibility = View.VISIBLE
    }

    /** The count of the files listed, or "No file found" (which the close listener looks for). */
    fun updateFileInfo() {
        val count = adapter.items.size
        tvFileInfo.text = if (count == 0) context.getString(R.string.error_no_file_found)
        else context.resources.getString(R.string.input_file_count, count)
    }

    fun showNextImagePrompt() = stepImage(1)

    fun showPreviousImagePrompt() = stepImage(-1)

    /**
     * Checks only the image [step] images after (or before) the last one stepped to, and scrolls
     * to it. The first step goes to the first image (forward) or the last one (back); the ends
     * stay where they are.
     */
    private fun stepImage(step: Int) {
        val files = adapter.items
        val images = files.indices.filter { (files[it] as FileInfo).isImage }
        if (images.isEmpty()) return
        val at = images.indexOf(imageIndex)
        imageIndex = when {
            at < 0 -> if (step > 0) images.first() else images.last()
            else -> images[(at + step).coerceIn(0, images.size - 1)]
        }
        files.forEachIndexed { index, file -> (file as FileInfo).willDownload = index == imageIndex }
        adapter.notifyDataSetChanged()
        fileListView.scrollToPosition(imageIndex)
    }
}
