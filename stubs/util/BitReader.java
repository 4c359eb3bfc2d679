// Stand-in for ExoPlayer's ParsableBitArray (shaded) (library role of MediaEventHandler; not served, or internal).
package util;

public class BitReader {
    public BitReader(int kind) {}
    public void reset(com.google.android.gms.internal.ads.bo data) {}
}
