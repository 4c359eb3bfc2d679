// Stand-in for Google-IAP's IapConnector (com.limurse.iap, not served): never connects; its service answers unpaid.
package com.limurse.iap;

public class k_2 {
    private final f_2 service = new f_2();

    public f_2 c() {
        return service;
    }
}
