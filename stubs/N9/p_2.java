// Stands in for Fetch2's OutputResourceWrapper: where the engine writes a download's bytes.
package N9;

import java.io.IOException;

public abstract class p_2 {
    public abstract void setWriteOffset(long offset) throws IOException;

    public abstract void write(byte[] bytes, int offset, int length) throws IOException;

    public abstract void flush() throws IOException;

    public abstract void close() throws IOException;

    /** Writes into a file at a path, from any offset. */
    public static p_2 forFile(java.io.File file) throws IOException {
        java.io.File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        final java.io.RandomAccessFile raf = new java.io.RandomAccessFile(file, "rw");
        return new p_2() {
            @Override public void setWriteOffset(long offset) throws IOException { raf.setLength(offset); raf.seek(offset); }
            @Override public void write(byte[] bytes, int offset, int length) throws IOException { raf.write(bytes, offset, length); }
            @Override public void flush() {}
            @Override public void close() throws IOException { raf.close(); }
        };
    }
}
