// Stand-in for Google Mobile Ads AdFormat (library role of MediaEventHandler; not served, or internal).
package adformat;

public enum AdFormatType { BANNER, INTERSTITIAL, REWARDED, NATIVE, REWARDED_INTERSTITIAL, APP_OPEN }
