package com.google.android.gms.internal.ads;

import java.util.Timer;

/**
 * The player's progress updater, parked by R8 under this name: e is the main-thread Handler, F the
 * listeners, H the MediaPlayerManager and G the running Timer, if any.
 */
public final class Wc {
    public final Object H;
    public final Object e;
    public final Object F;
    public volatile Timer G;

    public Wc(Object manager, Object handler, Object listeners) {
        this.H = manager;
        this.e = handler;
        this.F = listeners;
    }

    /** Cancels the progress timer, if one runs. */
    public final synchronized void l() {
        Timer timer = G;
        if (timer != null) {
            timer.cancel();
            G = null;
        }
    }
}
