// Stand-in for Google Mobile Ads VersionInfoParcel (library role of MediaEventHandler; not served, or internal).
package admodel;

public class VersionInfo {
}
