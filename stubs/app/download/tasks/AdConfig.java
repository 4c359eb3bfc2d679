// Stand-in for a request-config holder of a download library (library internal).
package app.download.tasks;

public class AdConfig {
    public Object config;
}
