// Stand-in for ExoPlayer's ColorInfo isoColor mapping.
package video;

public class ColorMapper {
    public static int toColorSpace(int isoColorPrimaries) { return -1; }
    public static int toColorTransfer(int isoTransferCharacteristics) { return -1; }
}
