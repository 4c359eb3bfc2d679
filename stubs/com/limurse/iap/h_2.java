// Stand-in for Google-IAP's PurchaseInfo (com.limurse.iap, not served): product id (k) and whether it is acknowledged (c).
package com.limurse.iap;

public class h_2 {
    public String k;
    public Boolean c;

    public h_2(String sku, boolean acknowledged) {
        this.k = sku;
        this.c = acknowledged;
    }
}
