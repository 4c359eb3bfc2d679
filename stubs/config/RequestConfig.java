// Stand-in for a request config (library internal).
package config;

public class RequestConfig {
    public RequestHeader headers = new RequestHeader();
}
