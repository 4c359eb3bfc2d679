// Stand-in for WorkManager's Processor (R8 name).
package androidx.work.impl;

public class c_2 {
    public static String l = "Processor";
    public final Object k = new Object();
    public Object j = new java.util.ArrayList<Object>();
    public Object d(String workSpecId) { return null; }
    public Object b(String workSpecId) { return null; }
    public void i(h_2 token, androidx.lifecycle.d0_2 runtimeExtras) {}
}
