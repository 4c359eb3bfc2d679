// Stand-in for the AdMob mediation adapter class (Google Mobile Ads, not served).
package com.google.ads.mediation.admob;

public class AdMobAdapter {

}
