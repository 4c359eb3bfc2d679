/*
 * Handles the contextual action bar shown while download rows are selected. Creating the mode
 * turns off pull-to-refresh and stores the mode on the fragment, and preparing it fills the menu.
 * A tap on a menu item turns the fragment's selected ids into one of five actions, shown through
 * showSortSheet. Destroying the mode clears the selection and turns refresh back on. The fragment
 * owns the selectedIds list and the actionMode field; this callback only reads and resets them.
 */
package com.code.app.view.download;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.code.app.R;

import app.ui.PagingAdapter;
import refresh.RefreshControl;
import selection.Selectable;
import actions.PauseAction;
import actions.ResumeAction;
import actions.RemoveAction;
import actions.RemoveInfoAction;
import actions.RestartAction;

import java.util.ArrayList;

public final class DownloadActionModeCallback implements ActionMode.Callback {
    public final DownloadListFragment fragment;

    public DownloadActionModeCallback(DownloadListFragment downloadListFragment) {
        this.fragment = downloadListFragment;
    }

    @Override // android.view.ActionMode.Callback
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        // A null item gives a null id, which matches no branch, so nothing is shown but true is
        // still returned.
        Integer valueOf = menuItem != null ? Integer.valueOf(menuItem.getItemId()) : null;
        DownloadListFragment downloadListFragment = this.fragment;
        // Each branch passes the fragment's selectedIds through mapToItemIds to build its action.
        // Only pause and resume pass a title, description and icon; remove, remove-info and
        // restart pass null for all three.
        if (valueOf == null || valueOf.intValue() != R.id.action_pause) {
            if (valueOf == null || valueOf.intValue() != R.id.action_resume) {
                if (valueOf == null || valueOf.intValue() != R.id.action_remove) {
                    if (valueOf == null || valueOf.intValue() != R.id.action_remove_download_info) {
                        if (valueOf != null && valueOf.intValue() == R.id.action_restart) {
                            ArrayList arrayList = downloadListFragment.selectedIds;
                            downloadListFragment.showSortSheet(arrayList, null, null, null, new RestartAction(DownloadListFragment.mapToItemIds(downloadListFragment, arrayList)));
                        }
                    } else {
                        ArrayList arrayList2 = downloadListFragment.selectedIds;
                        downloadListFragment.showSortSheet(arrayList2, null, null, null, new RemoveInfoAction(DownloadListFragment.mapToItemIds(downloadListFragment, arrayList2)));
                    }
                } else {
                    ArrayList arrayList3 = downloadListFragment.selectedIds;
                    downloadListFragment.showSortSheet(arrayList3, null, null, null, new RemoveAction(DownloadListFragment.mapToItemIds(downloadListFragment, arrayList3)));
                }
            } else {
                ArrayList arrayList4 = downloadListFragment.selectedIds;
                downloadListFragment.showSortSheet(arrayList4, R.string.title_resume, R.string.description_resume, R.drawable.ic_play_arrow_black_24dp, new ResumeAction(DownloadListFragment.mapToItemIds(downloadListFragment, arrayList4)));
            }
        } else {
            ArrayList arrayList5 = downloadListFragment.selectedIds;
            downloadListFragment.showSortSheet(arrayList5, R.string.title_pause, R.string.description_pause, R.drawable.ic_pause_black_24dp, new PauseAction(DownloadListFragment.mapToItemIds(downloadListFragment, arrayList5)));
        }
        // True for every id, unknown ones included, so the click is always reported as handled.
        return true;
    }

    @Override // android.view.ActionMode.Callback
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        RefreshControl refreshLayout;
        DownloadListFragment downloadListFragment = this.fragment;
        PagingAdapter pagingAdapter = downloadListFragment.downloadAdapter;
        // Refresh stays disabled for as long as the mode lives, and onDestroyActionMode re-enables
        // it; a missing adapter or refresh layout is skipped.
        if (pagingAdapter != null && (refreshLayout = pagingAdapter.getRefreshLayout()) != null) {
            refreshLayout.setAllowRefresh(false);
        }
        // onDestroyActionMode sets this back to null, so a non-null value on the fragment means
        // the mode is open.
        downloadListFragment.actionMode = actionMode;
        return true;
    }

    @Override // android.view.ActionMode.Callback
    public void onDestroyActionMode(ActionMode actionMode) {
        RefreshControl refreshLayout;
        DownloadListFragment downloadListFragment = this.fragment;
        // The id list is cleared first, then the adapter's own selection. downloadAdapter serves
        // as both the PagingAdapter and the Selectable here, so both records of the selection are
        // reset.
        downloadListFragment.selectedIds.clear();
        PagingAdapter pagingAdapter = downloadListFragment.downloadAdapter;
        if (pagingAdapter != null && (refreshLayout = pagingAdapter.getRefreshLayout()) != null) {
            refreshLayout.setAllowRefresh(true);
        }
        Selectable selectable = downloadListFragment.downloadAdapter;
        if (selectable != null) {
            selectable.clearSelection();
        }
        downloadListFragment.actionMode = null;
    }

    @Override // android.view.ActionMode.Callback
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        if (menu == null) {
            return true;
        }
        // Clearing before inflating keeps repeated prepare calls from adding the items twice. If
        // the mode gives no inflater, the menu stays empty.
        menu.clear();
        MenuInflater menuInflater = actionMode != null ? actionMode.getMenuInflater() : null;
        if (menuInflater == null) {
            return true;
        }
        menuInflater.inflate(R.menu.menu_download_multi_selection, menu);
        return true;
    }
}
