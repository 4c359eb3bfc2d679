// Stand-in for ExoPlayer's package-private PlaybackInfo under its R8 name.
package com.google.android.exoplayer2;

public class r0_2 {
}
