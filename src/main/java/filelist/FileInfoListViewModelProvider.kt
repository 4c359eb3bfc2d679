package filelist

import com.code.app.view.download.filelist.FileInfoListViewModel
import javax.inject.Provider

/** Makes the file list's view model (the view-model map's entry). */
object FileInfoListViewModelProvider : Provider<FileInfoListViewModel> {
    override fun get(): FileInfoListViewModel = FileInfoListViewModel()
}
