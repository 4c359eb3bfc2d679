// Stand-in for ExoPlayer's Timeline.Period (R8 name).
package com.google.android.exoplayer2;

public class I0_2 {

}
