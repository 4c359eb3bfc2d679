// Stand-in for ExoPlayer's Timeline (R8 name; library internal as the merged listener event passes it).
package com.google.android.exoplayer2;

public class Z_2 {
}
