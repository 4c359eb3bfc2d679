/*
 * Paging view model whose fetch and reload both do nothing.
 */
package com.code.app.view.download.filelist;

import app.ui.PagingViewModel;

public final class FileInfoListViewModel extends PagingViewModel {
    @Override
    public void fetch() {}

    @Override
    public void reload() {}
}
