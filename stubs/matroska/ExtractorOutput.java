// Stand-in for ExoPlayer's ExtractorOutput (the shrinker left its name out).
package matroska;

public class ExtractorOutput {
    public void seekMap(Object seekMap) {}
}
