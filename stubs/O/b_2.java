// Stand-in for the fonts provider's ContentQueryWrapper (R8 name).
package O;

public interface b_2 {
    android.database.Cursor i(android.net.Uri uri, String[] projection, String[] selectionArgs);
    void close();
}
