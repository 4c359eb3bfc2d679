// Stand-in for a JSON pretty-printer config (library internal).
package json;

public class SerializerConfig {
    public String indent = "", newLine = "", colon = ":", comma = ",";
}
