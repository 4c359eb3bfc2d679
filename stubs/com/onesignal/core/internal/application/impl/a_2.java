// Stand-in for OneSignal's application service internal (R8 name; OneSignal 5 is served, but a push service that can't run here, called under its shrinker names).
package com.onesignal.core.internal.application.impl;

public class a_2 {
    public static void a(a_2 service, Runnable runnable, a_2 impl) {}
}
