// Stand-in for a Closeable handled by a closeQuietly copy (library internal).
package app.io;

public interface CloseableResource extends java.io.Closeable {

}
