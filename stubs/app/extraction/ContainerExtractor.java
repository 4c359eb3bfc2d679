// Stand-in for ExoPlayer's Extractor type as the extension loader names it (R8 name).
package app.extraction;

public interface ContainerExtractor {
}
