// Stand-in for Play Billing's ProxyBillingActivity (not served): the activity a buy intent is forwarded to.
package com.android.billingclient.api;

public class ProxyBillingActivity extends android.app.Activity {
}
