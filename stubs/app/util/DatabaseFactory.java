// Stand-in for Room's R8-named database factory (library internal).
package app.util;

public interface DatabaseFactory {
    Object open(String name);
}
