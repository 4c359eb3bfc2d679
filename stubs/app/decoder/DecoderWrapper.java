// Stand-in for a decoder holder of the media library copy (R8 name).
package app.decoder;

import app.source.SourceConfig;

public class DecoderWrapper {
    public final SourceConfig config;

    public DecoderWrapper(SourceConfig config) {
        this.config = config;
    }
}
