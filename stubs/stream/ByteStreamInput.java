// Stand-in for Glide's DefaultImageHeaderParser.Reader.
package stream;

public interface ByteStreamInput {
    int readUnsignedShort() throws java.io.IOException;
    long skipBytes(long bytes) throws java.io.IOException;
    short readUnsignedByte() throws java.io.IOException;
    int readFully(int length, byte[] buffer) throws java.io.IOException;
}
