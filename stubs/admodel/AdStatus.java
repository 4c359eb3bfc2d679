// Stand-in for Google Mobile Ads status (library role of MediaEventHandler; not served, or internal).
package admodel;

public enum AdStatus { SUCCESS, FAILURE }
