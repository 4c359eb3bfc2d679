// Stand-in for ExoPlayer's Format (R8 name).
package com.google.android.exoplayer2;

public class K_2 {

}
