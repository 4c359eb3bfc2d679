// Stand-in for a request header entry (library internal).
package config;

public class RequestHeader {
    public Object value;
}
