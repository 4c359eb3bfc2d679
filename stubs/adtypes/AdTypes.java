// Stand-in for Google Mobile Ads format codes (library role of MediaEventHandler; not served, or internal).
package adtypes;

public class AdTypes {
    public static int codeOf(Object type) { return 0; }
}
