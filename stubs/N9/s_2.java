// Stands in for Fetch2's output wrapper over a content:// or file:// URI.
package N9;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class s_2 extends p_2 {
    private final p_2 fileOutput;
    private final ParcelFileDescriptor descriptor;
    private final FileOutputStream stream;
    private final FileChannel channel;

    public s_2(d1.c_2 resolver, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            fileOutput = p_2.forFile(new java.io.File(uri.getPath()));
            descriptor = null;
            stream = null;
            channel = null;
        } else {
            fileOutput = null;
            descriptor = resolver.context.getContentResolver().openFileDescriptor(uri, "rw");
            if (descriptor == null) throw new IOException("Cannot open " + uri);
            stream = new FileOutputStream(descriptor.getFileDescriptor());
            channel = stream.getChannel();
        }
    }

    @Override public void setWriteOffset(long offset) throws IOException {
        if (fileOutput != null) fileOutput.setWriteOffset(offset); else { channel.truncate(offset); channel.position(offset); }
    }

    @Override public void write(byte[] bytes, int offset, int length) throws IOException {
        if (fileOutput != null) fileOutput.write(bytes, offset, length); else stream.write(bytes, offset, length);
    }

    @Override public void flush() throws IOException {
        if (fileOutput != null) fileOutput.flush(); else stream.flush();
    }

    @Override public void close() throws IOException {
        if (fileOutput != null) { fileOutput.close(); return; }
        stream.close();
        descriptor.close();
    }
}
