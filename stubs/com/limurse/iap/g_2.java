// Stand-in for Google-IAP's ProductDetails (com.limurse.iap, not served): title, description, price text, price amount, currency.
package com.limurse.iap;

public class g_2 {
    public String a;
    public String b;
    public String c;
    public Double d;
    public String e;
}
