// Stands in for a Runnable that R8 merged under Google-IAP's package (com.limurse.iap is not served); it runs nothing.
package com.limurse.iap;

public final class i_2 implements Runnable {
    public final Object target;
    public final int kind;

    public i_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
