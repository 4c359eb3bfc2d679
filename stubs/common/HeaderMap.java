// Stand-in for an ExoPlayer listener holder (library internal).
package common;

public class HeaderMap {
    public Object owner;
}
