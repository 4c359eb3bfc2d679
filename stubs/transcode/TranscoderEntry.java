// Stand-in for Glide's TranscoderRegistry.Entry (a library internal copied into transcode/, which no job runs through).
package transcode;

public class TranscoderEntry {
    public final Class<?> sourceType;
    public final Class<?> targetType;
    public final ResourceTransformer transcoder;
    public TranscoderEntry(Class<?> sourceType, Class<?> targetType, ResourceTransformer transcoder) {
        this.sourceType = sourceType; this.targetType = targetType; this.transcoder = transcoder;
    }
}
