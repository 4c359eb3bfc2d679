// Stand-in for Room's R8-merged database-reference holder (library internal).
package app.support;

public class DatabaseReference {
    public DatabaseReference(int kind) {}
}
