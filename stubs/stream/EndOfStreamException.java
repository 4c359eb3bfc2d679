// Stand-in for Glide's DefaultImageHeaderParser.Reader.EndOfFileException.
package stream;

public class EndOfStreamException extends java.io.IOException {

}
