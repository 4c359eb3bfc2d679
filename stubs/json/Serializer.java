// Stand-in for a JSON pretty-printer (library internal).
package json;

public class Serializer {
    public java.io.Writer out;
    public Serializer(java.io.Writer out, String indent, String newLine, String colon, String comma) { this.out = out; }
    public void write(Object value) throws java.io.IOException {}
    public void finish() throws java.io.IOException {}
}
