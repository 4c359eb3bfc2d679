// Stand-in for ExoPlayer's TrackOutput.CryptoData (library internal).
package extractor;

public class EncryptionData {
    public EncryptionData(int mode, byte[] key, int encryptedBlocks, int clearBlocks) {}
}
