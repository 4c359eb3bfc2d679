// Stands in for the Cast framework's CastSession (not served): a session's device volume.
package com.google.android.gms.cast.framework;

public class CastSession {
    private double volume = 1.0;
    private com.google.android.gms.cast.CastDevice device;

    public CastSession() {}

    public CastSession(com.google.android.gms.cast.CastDevice device) {
        this.device = device;
    }

    public com.google.android.gms.cast.CastDevice getCastDevice() {
        return device;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }
}
