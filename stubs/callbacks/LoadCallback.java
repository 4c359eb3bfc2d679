// Stand-in for Google Mobile Ads load callback (library role of MediaEventHandler; not served, or internal).
package callbacks;

public class LoadCallback {
}
