// Stands in for a GMS ads internal (a mediation adapter; the Ads SDK internals are not public).
package com.google.android.gms.internal.ads;

public class ye extends X9 {
}
