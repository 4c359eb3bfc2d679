// Stand-in for Room's database holder whose open database a merged lambda sets (library internal).
package app.db;

public class DatabaseHolder {
    public app.sqlite.DbHandle database;
}
