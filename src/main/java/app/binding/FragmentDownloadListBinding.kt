/*
 * Holds the views of the download list screen, each found once by id in the fragment_download_list
 * layout. inflate inflates the layout without a parent and hands the root to bind. bind looks up
 * every required view and fails at once if any is missing. The root of the included empty layout
 * is wrapped in m_2 rather than kept as a plain view.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.code.app.R
import com.code.app.view.custom.RefreshLayout
import com.google.android.exoplayer2.source.hls.m_2

/** The views of fragment_download_list (the download list screen). */
class FragmentDownloadListBinding(
    @JvmField val root: View,
    @JvmField val toolbar: Toolbar,
    @JvmField val etUrl: EditText,
    @JvmField val btnDownload: Button,
    @JvmField val folderLabel: TextView,
    @JvmField val rewardAnimation: LottieAnimationView,
    @JvmField val rewardLabel: TextView,
    @JvmField val refreshLayout: RefreshLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val tvEmptyTitle: TextView,
    /** The included empty_layout: its EmptyMessageView is `e`. */
    @JvmField val emptyLayout: m_2,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentDownloadListBinding = bind(inflater.inflate(R.layout.fragment_download_list, null, false))

        @JvmStatic
        fun bind(view: View): FragmentDownloadListBinding {
            // Throws a NullPointerException that names the missing id's resource name, so a layout
            // that lacks any of these views fails at bind time rather than later on use.
            fun <T : View> need(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return FragmentDownloadListBinding(
                view, need(R.id.toolbar), need(R.id.etUrl), need(R.id.btnDownload), need(R.id.folderLabel),
                need(R.id.rewardAnimation), need(R.id.rewardLabel), need(R.id.refreshLayout), need(R.id.recyclerView),
                need(R.id.tvEmptyTitle), m_2(need(R.id.emptyLayout)),
            )
        }
    }
}
