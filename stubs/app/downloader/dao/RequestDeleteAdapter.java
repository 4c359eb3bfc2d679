// Stands in for the delete adapter of Fetch2's DownloadDao_Impl.
package app.downloader.dao;

import androidx.sqlite.SQLiteStatement;

public class RequestDeleteAdapter extends eb.m_2 {
    @Override
    public String d() {
        return "DELETE FROM `requests` WHERE `_id` = ?";
    }

    @Override
    public void b(SQLiteStatement statement, Object item) {
        statement.bindLong(1, ((Download) item).getId());
    }
}
