// Stands in for the Cast framework's CastSession (not served): a session's device volume.
package com.google.android.gms.cast.framework;

public class CastSession {
    private double volume = 1.0;

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }
}
