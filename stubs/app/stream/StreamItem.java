// Stand-in for a stream item of the library copies (R8 name).
package app.stream;

public class StreamItem {
}
