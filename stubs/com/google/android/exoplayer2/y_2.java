// Stand-in for an ExoPlayerImpl inner listener (R8 name).
package com.google.android.exoplayer2;

public class y_2 {
    public PlayerImplRef c = new PlayerImplRef();
}
