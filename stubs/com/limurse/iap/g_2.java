// Stand-in for Google-IAP's ProductDetails (com.limurse.iap, not served): title, description, price text, price amount, currency.
package com.limurse.iap;

public class g_2 {
    public String a;
    public String b;
    public String c;
    public Double d;
    public String e;

    public g_2() {}

    public g_2(String title, String description, String price, Double priceAmount, String currency, Object billingPeriod, Object recurrence, int mask) {
        this.a = title;
        this.b = description;
        this.c = price;
        this.d = priceAmount;
        this.e = currency;
    }
}
