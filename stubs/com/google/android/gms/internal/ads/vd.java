// Stand-in for a Google Mobile Ads internal under its R8 name (executor) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class vd implements java.util.concurrent.Executor {
    public void f(Runnable r) { r.run(); }
    @Override public void execute(Runnable r) { r.run(); }
}
