// Stand-in for Fetch2's DatabaseManager (library internal).
package app.download.priority;

public class DatabaseHolder {
    public Object dao;
}
