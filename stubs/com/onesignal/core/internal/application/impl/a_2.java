// Stand-in for OneSignal's application service internal (R8 name, not served).
package com.onesignal.core.internal.application.impl;

public class a_2 {
    public static void a(a_2 service, Runnable runnable, a_2 impl) {}
}
