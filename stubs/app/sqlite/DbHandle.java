// Stand-in for Room's open SQLite database handle (library internal).
package app.sqlite;

public class DbHandle {
}
